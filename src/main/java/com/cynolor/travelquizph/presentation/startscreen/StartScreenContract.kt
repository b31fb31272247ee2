/*
 * Defines the start screen as paired interfaces: the view exposes screen, navigation and dialog
 * operations, while the presenter, bound to that view through BasePresenter, takes click and
 * connectivity events plus game, version, sound and download queries.
 */
package com.cynolor.travelquizph.presentation.startscreen

import android.content.Context

import com.cynolor.travelquizph.BasePresenter

interface StartScreenContract {

    interface View {

        fun showStartScreen()

        fun goToIslandsFragment()

        fun goToBadgesFragment()

        fun showSettingsDialog()

        fun showAboutDialog()

        fun showExitDialog()

        fun showResetGameDialog()

        fun showToastMessage(message: String)

        fun showNoConnectionDialog()

        fun showDownloadImageAssetsDialog()
    }

    /**
     * Typed against the nested View, so a presenter built on this contract works only with this
     * screen's view.
     */
    interface Presenter : BasePresenter<View> {

        fun onPlayClick()

        fun onBadgesClick()

        fun onSettingClick()

        fun onAboutClick()

        fun onExitClick()

        fun onResetClick()

        fun onCheckConnectivity()

        fun initializeGame(applicationContext: Context)

        fun checkLatestVersion(applicationContext: Context): Int

        fun checkCurrentVersion(applicationContext: Context): Int

        fun getSoundState(): Boolean

        fun playSound(context: Context, soundFile: String)

        fun onSoundsClick()

        fun updateSoundState()

        fun resetGameProgress(applicationContext: Context)

        /**
         * Answers per category named by its String argument.
         */
        fun isDownloadFinish(category: String) : Boolean
    }
}
