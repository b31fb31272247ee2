/*
 * Defines the presenter and view roles of the image download dialog: the presenter downloads a
 * category's images and plays sounds, and the view shows progress and messages and closes itself.
 */
package com.cynolor.travelquizph.presentation.downloadimageassets

import android.content.Context
import com.cynolor.travelquizph.BasePresenter

interface DownloadImageAssetsContract {
    interface Presenter : BasePresenter<View> {
        fun downloadImageAssets(category: String)
        fun cancelDownload()
        fun playSound(context: Context, soundFile: String)
    }

    interface View {
        fun updatePercentage(percentage: String)
        fun showDownloadingDialog()
        fun dismissDownloadingDialog()
        fun showToastMessage(message: String)
    }
}
