/*
 * Shows a non-cancelable rate prompt where Rate now opens the app's store page and has the
 * presenter record that a rating was given, while Later just closes it. The presenter lives as
 * long as this fragment instance, attached in onAttach and released in onDetach. Window styling is
 * applied in onViewCreated and focus handling in onActivityCreated, and any pause dismisses the
 * dialog.
 */
package com.cynolor.travelquizph.presentation.ratedialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import com.cynolor.travelquizph.R
import com.cynolor.travelquizph.utils.DIALOG_DIM_VALUE
import com.cynolor.travelquizph.widgets.DefaultBoldTextView
import com.cynolor.travelquizph.widgets.DefaultTextView

class RateDialogFragment : DialogFragment(), RateDialogContract.View {

    private val presenter = RateDialogPresenter()

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        presenter.attachView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_rate, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)
        // The window starts non-focusable so it does not take focus from the activity as it
        // appears. The posted runnable below clears the flag on the next main-loop turn so the
        // buttons can receive input.
        dialog!!.window!!.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        // Transparent navigation bar
        Handler().postDelayed({ dialog!!.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) }, 0L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupCustomDialogFragment()

        requireView().findViewById<DefaultBoldTextView>(R.id.txtRateNow).setOnClickListener {
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.cynolor.travelquizph")
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            // startActivity does not wait for the store to open, so the presenter call below still
            // runs.
            startActivity(goToMarket)

            presenter.onClickRateNow()
        }

        requireView().findViewById<DefaultTextView>(R.id.txtLater).setOnClickListener {
            dismissDialog()
        }

    }

    override fun onPause() {
        super.onPause()
        // Any pause closes the prompt, including the pause caused by opening the store from Rate
        // now.
        dismiss()
    }

    override fun onDetach() {
        super.onDetach()
        presenter.detachView()
    }

    override fun dismissDialog() {
        dismiss()
    }

    private fun setupCustomDialogFragment() {
        // requestFeature must be called before the window's content is set, or the window rejects
        // it.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // With both off, back presses and outside taps do nothing; the two buttons and onPause are
        // the only ways to close the dialog.
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog!!.window!!.setDimAmount(DIALOG_DIM_VALUE)

        // Transparent navigation bar
        dialog!!.window!!.decorView.systemUiVisibility = activity!!.window.decorView.systemUiVisibility
    }

}
