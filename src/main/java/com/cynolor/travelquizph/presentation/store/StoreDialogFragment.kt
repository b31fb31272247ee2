/*
 * Shows the store as a non-cancelable, full-width dialog that displays the coin balance and hands
 * each button press to a presenter. The presenter is created with the fragment, attached in
 * onAttach and detached in onDetach, and it calls back into the show methods here. Each show
 * method dismisses the store first. It then opens a purchase dialog on the activity's fragment
 * manager, or shows a toast when a ticket cap is reached.
 */
package com.cynolor.travelquizph.presentation.store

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
import com.cynolor.travelquizph.presentation.buytx.BuyTxDialogFragment
import com.cynolor.travelquizph.presentation.freecoins.FreeCoinsDialogFragment
import com.cynolor.travelquizph.utils.DIALOG_DIM_VALUE
import com.cynolor.travelquizph.widgets.AnimatedImageView
import com.cynolor.travelquizph.widgets.BalooBhaijaanTextView

class StoreDialogFragment: DialogFragment(), StoreContract.View {

    private val presenter: StoreContract.Presenter = StorePresenter()

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        presenter.attachView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_store, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Keep the dialog unfocusable while it is shown so the system bars stay hidden, then restore focus
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        // A zero delay still defers the clearing to a later turn of the main looper, after the
        // current setup pass. Removing the flag there lets the dialog take input again.
        Handler().postDelayed({
            dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCustomDialogFragment()
        presenter.playSound(context!!, "sounds/sound_card_open.mp3")

        val txtStoreCoins = requireView().findViewById<BalooBhaijaanTextView>(R.id.txtStoreCoins)
        // Reads the latest saved progress once, so the count shown is not refreshed while the
        // dialog stays open.
        txtStoreCoins.text = presenter.gameProgress.coins.toString()

        // Each button only forwards to the presenter, which calls back the matching show method
        // below.
        requireView().findViewById<AnimatedImageView>(R.id.btnBuyTxBus)
            .setOnTouchAnimation { presenter.onClickBuyTxBus() }
        requireView().findViewById<AnimatedImageView>(R.id.btnBuyTxFerry)
            .setOnTouchAnimation { presenter.onClickBuyTxFerry() }
        requireView().findViewById<AnimatedImageView>(R.id.btnBuyFreeCoins)
            .setOnTouchAnimation { presenter.onClickBuyFreeCoins() }
        requireView().findViewById<AnimatedImageView>(R.id.btnClose)
            .setOnTouchAnimation {
                presenter.playSound(context!!, "sounds/sound_card_close.mp3")
                dismiss()
            }
    }

    /**
     * Leaving the screen closes the store, so it does not stay open across a pause.
     */
    override fun onPause() {
        super.onPause()
        dismiss()
    }

    override fun onDetach() {
        super.onDetach()
        presenter.detachView()
    }

    override fun showToastMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun showBuyTxBus() {
        dismiss()
        // 17 is the bus-ticket cap. A player with 17 or more tickets gets the toast, and one with
        // 16 gets the purchase dialog with type "bus".
        if (presenter.gameProgress.totalBusTickets >= 17) {
            showToastMessage("You have purchased all available bus tickets.")
        } else {
            val bundle = Bundle()
            bundle.putString("type", "bus")
            val modalSheet = BuyTxDialogFragment()
            modalSheet.arguments = bundle
            modalSheet.show(activity!!.supportFragmentManager, "buytxdialog")
        }
    }

    override fun showBuyTxFerry() {
        dismiss()
        // The ferry cap is 2. With 1 ticket the dialog opens, and with 2 the toast shows.
        if (presenter.gameProgress.totalFerryTickets >= 2) {
            showToastMessage("You have purchased all available ferry tickets.")
        } else {
            val bundle = Bundle()
            bundle.putString("type", "ferry")
            val modalSheet = BuyTxDialogFragment()
            modalSheet.arguments = bundle
            modalSheet.show(activity!!.supportFragmentManager, "buytxdialog")
        }
    }

    /**
     * No cap applies here, so the free-coins dialog opens on every call.
     */
    override fun showBuyFreeCoins() {
        dismiss()
        val modalSheet = FreeCoinsDialogFragment()
        modalSheet.show(activity!!.supportFragmentManager, "freecoinsdialog")
    }

    private fun setupCustomDialogFragment() {
        dialog.window!!.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Back presses and outside taps can't close the dialog. Apart from the show methods, the
        // close button and onPause are the only ways it is dismissed.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation

        dialog.window!!.setDimAmount(DIALOG_DIM_VALUE)
        // Copying the activity's system UI flags stops the dialog window from bringing back bars
        // the activity has hidden.
        dialog.window!!.decorView.systemUiVisibility = activity!!.window.decorView.systemUiVisibility
    }
}
