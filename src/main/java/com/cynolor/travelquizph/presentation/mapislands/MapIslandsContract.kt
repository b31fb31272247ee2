/*
 * Defines the island map contract. The presenter reads islands, the game progress and the download
 * state, and reacts to taps. It calls back into the view to navigate, play sounds, load images, or
 * show the store, download, no-connection or toast dialogs.
 */
package com.cynolor.travelquizph.presentation.mapislands

import android.content.Context
import androidx.fragment.app.Fragment
import com.cynolor.travelquizph.BasePresenter
import com.cynolor.travelquizph.data.GameProgress
import com.cynolor.travelquizph.data.Island

interface MapIslandsContract {
    interface View{
        fun goToRegionsFragment(fragment: Fragment, tag: String)
        fun goBackFragment()
        fun showStoreDialogFragment()
        /**
         * MapIslandsPresenter passes the currentIsland of the latest saved game progress as
         * currentIslandId.
         */
        fun loadIslandImages(islands: List<Island>, currentIslandId: Int)
        fun showDownloadImageAssetsDialog(category: String)
        fun showNoConnectionDialog()
        fun showToastMessage(message: String)
    }

    interface Presenter: BasePresenter<View> {
        fun getIslands()
        fun getIsland(id: Int): Island
        fun getGameProgress(): GameProgress
        fun onIslandSelect()
        fun isIslandUnlock(id: Int): Boolean

        fun onIslandClick(fragment: Fragment, tag: String)
        fun onBackPressed()
        fun onBtnStoreClick()
        fun playSound(context: Context, soundFile: String)
        /**
         * True only when no image asset in the category is still marked as not downloaded.
         */
        fun isDownloadFinish(category: String): Boolean
        fun onCheckConnectivity()
    }
}
