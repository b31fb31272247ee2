/*
 * Reads ticket counts and island or region records from local singletons, writes unlocks and spent
 * tickets back, and reports each outcome to the attached view. The view is set by attachView and
 * cleared by detachView, and each view call force-unwraps it, so these calls must fall between the
 * two.
 */
package com.cynolor.travelquizph.presentation.unlockdialog

import android.content.Context
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.data.source.local.IslandDL
import com.cynolor.travelquizph.data.source.local.RegionDL
import com.cynolor.travelquizph.utils.MediaPlayerHelper

class UnlockDialogPresenter : UnlockDialogContract.Presenter {

    private var view: UnlockDialogContract.View? = null

    override fun onReceiveDetails(type: String, id: Int) {

        // An unknown type keeps these defaults, so the dialog shows 0 tickets and an empty name.
        var mTickets = 0
        var name = ""
        when (type) {
            "island" -> {
                mTickets = GameProgressDL.getInstance().getLast().ferryTickets
                name = IslandDL.getInstance().get(id).name
            }

            "region" -> {
                mTickets = GameProgressDL.getInstance().getLast().busTickets
                name = RegionDL.getInstance().get(id).name
            }
        }

        view!!.showUnlockDialog(type, mTickets, name)
    }

    override fun onClickNo() {
        view!!.dismissDialog()
    }

    override fun unlockRegionIsland(type: String, id: Int) {

        // Snapshot used to compute the new count, e.g. 3 ferry tickets become 2.
        val progress = GameProgressDL.getInstance().getLast()

        when (type) {
            "island" -> {
                // With zero or fewer tickets nothing is written; the store opens and a toast
                // explains why.
                if (GameProgressDL.getInstance().getLast().ferryTickets < 1) {
                    view!!.showStore(type)
                    view!!.showNotEnoughTicket()
                } else {
                    // The unlock is stored before the ticket is spent, and the name is read
                    // afterwards for the toast.
                    IslandDL.getInstance().updateIsUnlock(true, id)
                    GameProgressDL.getInstance().updateFerryTickets(progress.ferryTickets - 1)
                    val name = IslandDL.getInstance().get(id).name
                    view!!.showToastMessage("$name is now unlocked.")
                    view!!.playUnlockSound()
                }
            }

            "region" -> {
                if (GameProgressDL.getInstance().getLast().busTickets < 1) {
                    view!!.showStore("region")
                    view!!.showNotEnoughTicket()
                } else {
                    RegionDL.getInstance().updateIsUnlock(true, id)
                    GameProgressDL.getInstance().updateBusTickets(progress.busTickets - 1)
                    val name = RegionDL.getInstance().get(id).name
                    view!!.showToastMessage("$name is now unlocked.")
                    view!!.playUnlockSound()
                }
            }

        }
    }

    override fun playSound(context: Context, soundFile: String) {
        val progress = GameProgressDL.getInstance().getLast()
        // The setting is read from the latest progress record on each call rather than cached.
        if (progress.isSoundsEnabled) {
            MediaPlayerHelper.playSound(context, soundFile)
        }
    }

    override fun attachView(view: UnlockDialogContract.View) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

}
