/*
 * Shows a dialog that the user cannot cancel, which downloads one category's images and displays
 * the progress. The fragment owns its presenter and hands it both itself and its activity when
 * attached. It starts the download once its view exists and detaches the presenter on detach.
 * Progress arrives through updatePercentage and the dialog closes through
 * dismissDownloadingDialog, while pausing cancels the download and dismisses the dialog.
 */
package com.cynolor.travelquizph.presentation.downloadimageassets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.cynolor.travelquizph.R
import com.cynolor.travelquizph.utils.DIALOG_DIM_VALUE
import com.cynolor.travelquizph.widgets.BalooBhaijaanTextView

class DownloadImageAssetsDialogFragment : DialogFragment(), DownloadImageAssetsContract.View {

    private val presenter = DownloadImageAssetsPresenter()

    private var category: String = ""

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        presenter.attachView(this)
        // The presenter keeps the activity as the context for saving downloaded images to internal
        // storage.
        presenter.setCurrentActivity(activity!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // When arguments exist, the "category" entry must be present and non-null.
            category = arguments!!.getString("category")!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_download, container, false)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog!!.window!!.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        // The window is unfocusable while it appears, and the flag is cleared on the next
        // main-loop pass, so it becomes focusable only after being shown.
        Handler().postDelayed({ dialog!!.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) }, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCustomDialogFragment()
        presenter.playSound(context!!, "sounds/sound_card_open.mp3")
        presenter.downloadImageAssets(category)

    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops the download, but images already saved stay marked as
        // downloaded, so a later dialog counts them in its starting percentage.
        presenter.cancelDownload()
        presenter.playSound(context!!, "sounds/sound_card_close.mp3")
        dismiss()
    }

    override fun onDetach() {
        super.onDetach()
        presenter.detachView()
    }

    /**
     * The fragment is already on screen when the task's onPreExecute calls this.
     */
    override fun showDownloadingDialog() {
        //Do nothing
    }

    override fun dismissDownloadingDialog() {
        dismiss()
    }

    override fun updatePercentage(percentage: String) {

        // Posted to the UI thread because the presenter calls this from doInBackground. The view is
        // gone if the dialog closed before the post ran.
        activity!!.runOnUiThread {
            val txtPercentage = view?.findViewById<BalooBhaijaanTextView>(R.id.txtPercentage)
            txtPercentage?.text = percentage
        }
    }

    override fun showToastMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    private fun setupCustomDialogFragment() {
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Back presses and outside touches cannot close it, so it closes only through
        // dismissDownloadingDialog or onPause.
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog!!.window!!.setDimAmount(DIALOG_DIM_VALUE)

        // Copies the activity's system UI visibility flags so the dialog window shows the same bar
        // state.
        dialog!!.window!!.decorView.systemUiVisibility = activity!!.window.decorView.systemUiVisibility
    }
}
