/*
 * Shows a not-enough-coins dialog that owns its NotEnoughCoinsPresenter, attached in onAttach and
 * detached in onDetach. On view creation it styles the window, plays an opening sound and wires
 * the btnReturn image, so a touch goes through the presenter back to showFreeCoinsDialog, which
 * swaps this dialog for the free-coins dialog. It also dismisses itself whenever it pauses.
 */
package com.cynolor.travelquizph.presentation.notenoughcoins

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
import androidx.fragment.app.DialogFragment
import com.cynolor.travelquizph.R
import com.cynolor.travelquizph.presentation.freecoins.FreeCoinsDialogFragment
import com.cynolor.travelquizph.utils.DIALOG_DIM_VALUE
import com.cynolor.travelquizph.widgets.AnimatedImageView

class NotEnoughCoinsDialogFragment : DialogFragment(), NotEnoughCoinsContract.View {

    private val presenter = NotEnoughCoinsPresenter()

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        presenter.attachView(this@NotEnoughCoinsDialogFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_not_enough_coins, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Window is made not focusable and the flag is cleared on the next loop pass
        dialog!!.window!!.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        // Handler() binds to the current thread's looper, so with zero delay the flag is cleared
        // when the queued message runs, after this callback returns.
        Handler().postDelayed({
            dialog!!.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before DialogFragment's onActivityCreated sets the content view, which
        // requestFeature has to precede.
        setupCustomDialogFragment()
        presenter.playSound(context!!, "sounds/sound_card_open.mp3")
        val imgViewFreeCoins: AnimatedImageView = requireView().findViewById(R.id.btnReturn)
        imgViewFreeCoins.setOnTouchAnimation {
            presenter.onClickFreeCoins()
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismissing on pause keeps the dialog from remaining when the screen goes to the
        // background.
        dismiss()
    }

    override fun onDetach() {
        super.onDetach()
        presenter.detachView()
    }

    override fun showFreeCoinsDialog() {
        // Dismisses first, then shows the free-coins dialog through the activity's fragment
        // manager, so the two are never shown together.
        this.dismiss()
        val freeCoinsDFragment = FreeCoinsDialogFragment()
        freeCoinsDFragment.show(activity!!.supportFragmentManager, "freecoinsdialog")
    }

    private fun setupCustomDialogFragment() {
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // With both cancel flags off, back presses and outside taps leave it open; only the button
        // path or onPause closes it.
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog!!.window!!.setDimAmount(DIALOG_DIM_VALUE)
        // Copies the activity's system UI visibility flags so the dialog window keeps the same
        // system bar state.
        dialog!!.window!!.decorView.systemUiVisibility = activity!!.window.decorView.systemUiVisibility
    }

}
