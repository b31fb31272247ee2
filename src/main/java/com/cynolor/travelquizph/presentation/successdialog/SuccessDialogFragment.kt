/*
 * Full-width dialog that reports a ferry or bus ticket purchase or earned coins with "+quantity",
 * a matching icon, message and sound. Type and quantity come from fragment arguments in onCreate
 * and go to the presenter in onViewCreated, which calls back into showSuccessDialog to fill the
 * views. OK plays a closing sound and asks the presenter to dismiss, and a pause also dismisses
 * it.
 */
package com.cynolor.travelquizph.presentation.successdialog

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
import android.widget.ImageView

import androidx.fragment.app.DialogFragment

import com.cynolor.travelquizph.R
import com.cynolor.travelquizph.utils.DIALOG_DIM_VALUE
import com.cynolor.travelquizph.utils.GlideImageLoader
import com.cynolor.travelquizph.widgets.AnimatedImageView
import com.cynolor.travelquizph.widgets.BalooBhaijaanTextView
import com.cynolor.travelquizph.widgets.DefaultTextView

class SuccessDialogFragment : DialogFragment(), SuccessDialogContract.View {

    /**
     * Attached in onAttach and detached in onDetach, so presenter calls that reach this view only
     * work between those callbacks.
     */
    private val presenter = SuccessDialogPresenter()
    private var type = ""
    private var quantity = 0

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        presenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, type stays empty and quantity stays 0, so only "+0" shows, with no
        // icon or sound; a missing "type" key throws on the !! assertion.
        arguments?.let {
            type = it.getString("type")!!
            quantity = it.getInt("quantity")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_purchase_success, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window starts non-focusable, and the flag is cleared in a zero-delay posted message,
        // so it stays non-focusable until the main thread's queue reaches that message after this
        // callback returns.
        dialog!!.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        val handler = Handler()
        handler.postDelayed({
            dialog!!.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the DialogFragment sets the dialog's content, because requestFeature is only
        // accepted before content is set.
        setupCustomDialogFragment()
        // The presenter calls showSuccessDialog on this fragment, which fills the views inflated
        // above.
        presenter.onReceiveDetails(type, quantity)

        requireView().findViewById<AnimatedImageView>(R.id.btnOk).setOnTouchAnimation {
            presenter.playSound(context!!, "sounds/sound_card_close.mp3")
            presenter.onClickOk()
        }

    }

    override fun onPause() {
        super.onPause()
        // Dismisses on every pause, so the dialog does not outlive the app leaving the foreground.
        dismiss()
    }

    override fun onDetach() {
        super.onDetach()
        presenter.detachView()
    }

    override fun showSuccessDialog(type: String, quantity: Int) {
        requireView().findViewById<BalooBhaijaanTextView>(R.id.txtQuantityAdded).text = "+$quantity"
        // Only "ferry", "bus" and "coins" get a sound, message and icon; any other type leaves
        // just the quantity text, such as "+3".
        when (type) {
            "ferry" -> {
                presenter.playSound(context!!, "sounds/sound_ticket.mp3")
                requireView().findViewById<DefaultTextView>(R.id.txtSuccessful).text = getString(R.string.string_success_purchase)
                GlideImageLoader(context!!).loadResourceDrawable(
                    R.drawable.ico_tx_ferry_medium, requireView().findViewById<ImageView>(
                        R.id.icoPurchase)
                )
            }
            "coins" -> {
                presenter.playSound(context!!, "sounds/sound_reward.mp3")
                requireView().findViewById<DefaultTextView>(R.id.txtSuccessful).text = getString(R.string.string_now_earned)
                // Only coins recolor the quantity, to a yellow, and use the earned message.
                requireView().findViewById<BalooBhaijaanTextView>(R.id.txtQuantityAdded).setTextColor(
                    Color.rgb(255, 242, 0))
                GlideImageLoader(context!!).loadResourceDrawable(
                    R.drawable.img_coin, requireView().findViewById<ImageView>(
                        R.id.icoPurchase)
                )
            }
            "bus" -> {
                presenter.playSound(context!!, "sounds/sound_ticket.mp3")
                requireView().findViewById<DefaultTextView>(R.id.txtSuccessful).text = getString(R.string.string_success_purchase)
                GlideImageLoader(context!!).loadResourceDrawable(
                    R.drawable.ico_tx_bus_medium, requireView().findViewById<ImageView>(
                        R.id.icoPurchase)
                )

            }

        }
    }

    override fun dismissDialog() {
        dismiss()
    }

    private fun setupCustomDialogFragment() {
        // Transparent, full-width, wrap-height and not cancelable by back or outside touch, so
        // only OK or a pause closes it.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog!!.window!!.setDimAmount(DIALOG_DIM_VALUE)
        val decorView = dialog!!.window!!.decorView
        // Copies the activity's system UI visibility flags so the dialog keeps the same status and
        // navigation bar state.
        decorView.systemUiVisibility = activity!!.window.decorView.systemUiVisibility
    }
}
