/*
 * Configures a Dialog around a given view as a full-width, title-less, transparent, dimmed window
 * and shows it. The window stays non-focusable from before show() until the system UI flags have
 * been copied, and is then made focusable again.
 */
package com.cynolor.travelquizph.utils

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.cynolor.travelquizph.R

object DialogHelper {

    fun loadDialog(activity: Activity, promptView: View, dialog: Dialog, txtTitle: TextView?,
                   title: String?, setCancelable: Boolean) {

        txtTitle?.text = title

        // requestFeature only takes effect before setContentView, so this call has to come first.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(promptView)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setFlags( //hide system navigation bar when showing the dialog
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        dialog.show()
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, //set full width
            ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setCancelable(setCancelable) //whether user can dismiss the dialog by pressing back button
        dialog.setCanceledOnTouchOutside(setCancelable)
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        // On the 0 to 1 dim scale, a DIALOG_DIM_VALUE of 0.85 leaves the screen behind the dialog
        // mostly dark.
        dialog.window!!.setDimAmount(DIALOG_DIM_VALUE)

        //Use the activity's system UI visibility for the dialog
        val decorView = dialog.window!!.decorView
        decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility
        // Cleared only after the UI flags are copied, so the dialog can take focus and input
        // again.
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }
}
