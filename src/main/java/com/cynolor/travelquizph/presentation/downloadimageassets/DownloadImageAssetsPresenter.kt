/*
 * Downloads a category's pending image assets on a background AsyncTask, saves each one to
 * internal storage and marks it as downloaded, and reports a running percentage to the view.
 * attachView and setCurrentActivity must be called before downloadImageAssets, because the task
 * dereferences both the view and the activity. Each image is tried from its first URL and then its
 * second. A null bitmap cancels the task and closes the dialog.
 */
package com.cynolor.travelquizph.presentation.downloadimageassets

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.AsyncTask
import android.util.Log
import com.cynolor.travelquizph.data.ImageAsset
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.data.source.local.ImageAssetDL
import com.cynolor.travelquizph.utils.DrawableHelper
import com.cynolor.travelquizph.utils.FileSavingHelper
import com.cynolor.travelquizph.utils.MediaPlayerHelper

class DownloadImageAssetsPresenter : DownloadImageAssetsContract.Presenter {

    private var view: DownloadImageAssetsContract.View? = null
    private var activity: Activity? = null
    /**
     * An AsyncTask instance can execute only once, so each presenter can start a download only
     * once.
     */
    private val downloadTask = DownloadTask()

    override fun downloadImageAssets(category: String) {
        downloadTask.execute(category)
    }

    override fun cancelDownload() {
        downloadTask.cancel(true)
    }

    override fun playSound(context: Context, soundFile: String) {
        // Sounds play only when the latest saved game progress has sounds enabled.
        if (GameProgressDL.getInstance().getLast().isSoundsEnabled) {
            MediaPlayerHelper.playSound(context, soundFile)
        }
    }

    override fun attachView(view: DownloadImageAssetsContract.View) {
        this.view = view
    }

    override fun detachView() {
        this.view = null
    }

    fun setCurrentActivity(activity: Activity) {
        this.activity = activity
    }

    private fun getImageBitmap(imageAsset: ImageAsset): Bitmap? {
        return try {
            DrawableHelper.getBitmapFromURL(imageAsset.url)
        } catch (e: Exception) {
            Log.d("downloadError", "first error")
            try {
                DrawableHelper.getBitmapFromURL(imageAsset.url2)
            } catch (e: Exception) {
                // Both URLs failed, so the dialog is closed here, and the null return makes
                // doInBackground cancel the task.
                view?.dismissDownloadingDialog()
                Log.d("downloadError",e.message.toString())
                null
            }
        }
    }

    private inner class DownloadTask : AsyncTask<String, Void, String>() {
        override fun onPreExecute() {
            super.onPreExecute()
            view!!.showDownloadingDialog()
        }

        override fun doInBackground(vararg params: String): String {

            val downloadedCount = ImageAssetDL.getInstance().getAllByCategoryIsDownloaded(params[0],true).size
            val downloadPending = ImageAssetDL.getInstance().getAllByCategoryIsDownloaded(params[0], false)

            val totalCount = downloadedCount + downloadPending.size.toFloat()
            val percentPerImage = 100F / totalCount
            // For example, 3 downloaded and 7 pending give a totalCount of 10, a percentPerImage
            // of 10 and a starting value of 30, so the first saved image reports "40%". With no
            // pending assets the loop is empty and nothing is reported.
            var percentage = 0F + downloadedCount * percentPerImage

            for (imageAsset in downloadPending) {
                // Stop once the task was cancelled, either by the view or after a failed image
                if (isCancelled) break
                val bitmap = getImageBitmap(imageAsset)
                if(bitmap != null){
                    val filePath = FileSavingHelper.saveToInternalStorage(bitmap, imageAsset.fileName, activity!!)
                    ImageAssetDL.getInstance().updateIsDownloaded(true, imageAsset.id)
                    ImageAssetDL.getInstance().updateFilePath(filePath, imageAsset.id)

                    percentage += percentPerImage
                    // "%.0f" rounds to a whole number, so with 3 images, 33.33 becomes "33".
                    val percentageString = String.format("%.0f", percentage)
                    view?.updatePercentage("$percentageString%")
                } else {
                    // Cancelling sets isCancelled, which ends the loop at its next check.
                    // AsyncTask then skips onPostExecute, which is why the view is dismissed
                    // directly here.
                    cancel(true)
                    view?.dismissDownloadingDialog()
                }
            }
            return ""
        }

        override fun onPostExecute(result: String) {
            // Reached only when the task was not cancelled.
            view!!.dismissDownloadingDialog()
        }
    }


}
