/*
 * Presenter that relays the fragment's details and OK clicks back to its attached view, and plays
 * sounds only while saved progress has sounds enabled.
 */
package com.cynolor.travelquizph.presentation.successdialog

import android.content.Context

import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.utils.MediaPlayerHelper

class SuccessDialogPresenter : SuccessDialogContract.Presenter {

    private var view: SuccessDialogContract.View? = null

    override fun onReceiveDetails(type: String, quantity: Int) {
        // Both view calls throw if made before attachView or after detachView.
        view!!.showSuccessDialog(type, quantity)
    }

    override fun onClickOk() {
        view!!.dismissDialog()
    }

    override fun playSound(context: Context, soundFile: String) {
        // Reads the latest saved progress on each call, so a changed sound setting applies at
        // once.
        if (GameProgressDL.getInstance().getLast().isSoundsEnabled) {
            MediaPlayerHelper.playSound(context, soundFile)
        }
    }

    override fun attachView(view: SuccessDialogContract.View) {
        this.view = view
    }

    override fun detachView() {
        this.view = null
    }

}
