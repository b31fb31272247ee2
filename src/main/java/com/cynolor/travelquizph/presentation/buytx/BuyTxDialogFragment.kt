/*
 * Shows a purchase sheet for bus or ferry tickets, asks the player to confirm the coin cost, and
 * then opens either a success dialog or a not-enough-coins dialog. The fragment is the view of its
 * own BuyTxPresenter. Taps go to the presenter, which calls back into the show methods here and
 * does the reads and writes of game progress. The ticket type is read from the arguments before
 * the view exists. onViewCreated then fills the sheet, its confirm button opens a prompt, and that
 * prompt checks coins before the presenter records the purchase.
 */
package com.cynolor.travelquizph.presentation.buytx

import android.app.Dialog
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
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.cynolor.travelquizph.R
import com.cynolor.travelquizph.presentation.notenoughcoins.NotEnoughCoinsDialogFragment
import com.cynolor.travelquizph.presentation.successdialog.SuccessDialogFragment
import com.cynolor.travelquizph.utils.DIALOG_DIM_VALUE
import com.cynolor.travelquizph.utils.DialogHelper
import com.cynolor.travelquizph.utils.GlideImageLoader
import com.cynolor.travelquizph.widgets.AnimatedImageView

import kotlinx.android.synthetic.main.dialog_buy_tx.view.*

class BuyTxDialogFragment : DialogFragment(), BuyTxContract.View {

    // Holds the value "bus" or "ferry" from the arguments. Any other value leaves the sheet
    // unfilled and the price at 0, and it stays "" when no arguments are given.
    private var type : String = ""
    // Set only when the prompt opens, so that showSuccessDialog can pass the chosen count on.
    private var quantity : Int = 0
    // The presenter's view link exists only between onAttach and onDetach, and the presenter
    // throws if it is called outside that span.
    private val presenter = BuyTxPresenter()

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        presenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var bundle : Bundle? = arguments
        if(bundle != null){
            // A bundle without a "type" entry throws here because of the forced non-null.
            type = arguments!!.getString("type")!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_buy_tx, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The window starts non-focusable, and the runnable posted with delay 0 clears the flag on
        // a later pass of the main loop. The dialog is therefore shown before it can take focus.
        dialog!!.window!!.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        Handler().postDelayed({ dialog!!.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) }, 0)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupCustomDialogFragment()

        presenter.playSound(context!!, "sounds/sound_card_open.mp3")
        presenter.onShowDialog(type)

        // The picker's value is read at the moment of the tap, not when the sheet is set up.
        requireView().findViewById<AnimatedImageView>(R.id.btnConfirm).setOnTouchAnimation {
            presenter.onClickConfirm(type, requireView().numberPicker.value)
        }
    }

    // Any pause, for example leaving the app, closes the dialog with the close sound, so a
    // half-finished purchase is not kept.
    override fun onPause() {
        super.onPause()
        presenter.playSound(context!!, "sounds/sound_card_close.mp3")
        dismiss()
    }

    override fun onDetach() {
        super.onDetach()
        presenter.detachView()
    }

    override fun showToastMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun showBuyTxDialog(type: String) {
        when(type){
            "ferry" -> {
                GlideImageLoader(context!!).loadResourceDrawable(R.drawable.ico_tx_ferry_medium,requireView().icoTx)
                // Shows the tickets the player holds now. The picker cap below uses the running
                // total ever bought.
                requireView().txtQuantity.text = presenter.getGameProgress().ferryTickets.toString()
                requireView().txtPurchaseStatement.text = "Select number of\nferry ticket to purchase:"
                requireView().numberPicker.minValue = 1
                // The cap is 2 minus the ferry tickets ever bought. For example, a total of 1
                // gives a range of 1..1.
                requireView().numberPicker.maxValue = (2-presenter.getGameProgress().totalFerryTickets) //max 2 tickets

            }
            "bus" -> {
                GlideImageLoader(context!!).loadResourceDrawable(R.drawable.ico_tx_bus_medium,requireView().icoTx)
                requireView().txtQuantity.text = presenter.getGameProgress().busTickets.toString()
                requireView().txtPurchaseStatement.text = "Select number of\nbus ticket to purchase:"
                requireView().numberPicker.minValue = 1
                // With 5 bus tickets bought in total, the picker offers 1..12.
                requireView().numberPicker.maxValue = (17-presenter.getGameProgress().totalBusTickets) //max 17 tickets
            }
        }
    }

    override fun showConfirmationDialog(type: String, quantity: Int) {
        // Hidden rather than dismissed, so the fragment keeps type, quantity and the presenter
        // link for the success dialog, and a cancel shows it again.
        dialog!!.hide()

        presenter.playSound(context!!, "sounds/sound_card_open.mp3")

        val mDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_prompt, null)
        val mDialog = Dialog(context!!)

        val dialogTitle = mDialogView.findViewById(R.id.txtDialogTitle) as TextView
        val dialogMessage = mDialogView.findViewById(R.id.txtDialogState1) as TextView
        val dialogSubMessage = mDialogView.findViewById(R.id.txtDialogState2) as TextView
        val btnConfirm = mDialogView.findViewById(R.id.btnConfirm) as AnimatedImageView
        val btnCancel = mDialogView.findViewById(R.id.btnCancel) as AnimatedImageView

        // Stored here because showSuccessDialog takes no parameters.
        this.quantity = quantity
        var amount = 0

        // Bus tickets cost 100 coins each and ferry tickets 300 each. For example, 2 ferry tickets
        // cost 600.
        when(type){
            "bus" -> amount = quantity * 100
            "ferry" -> amount = quantity * 300
        }

        dialogMessage.text = "Want to purchase $quantity $type ticket?"
        dialogSubMessage.text = "It will cost ${amount} coins."

        btnConfirm.setOnTouchAnimation {
            // Coins are read fresh at the tap. Coins equal to the cost are enough: 600 coins
            // against a cost of 600 goes on to buy.
            if(presenter.getGameProgress().coins < amount){
                presenter.onNotEnoughCoins()
            }else{
                presenter.onProceedBuy(amount, quantity, type)
            }
            // The prompt closes on both paths. After a purchase, the sheet stays hidden while the
            // success dialog shows.
            mDialog.dismiss()
        }

        btnCancel.setOnTouchAnimation {
            presenter.playSound(context!!, "sounds/sound_card_close.mp3")
            mDialog.dismiss()
            // Back to the hidden purchase sheet.
            dialog!!.show()
        }

        DialogHelper.loadDialog(activity!!, mDialogView, mDialog, dialogTitle,"CONFIRM", false)
    }

    override fun showSuccessDialog() {
        // The success dialog reads the same "type" key plus "quantity" from these arguments.
        val bundle = Bundle()
        bundle.putString("type", type)
        bundle.putInt("quantity", quantity)

        val dialogFragment = SuccessDialogFragment()
        dialogFragment.arguments = bundle
        dialogFragment.show(activity!!.supportFragmentManager, "purchasesuccessdialog")
    }

    override fun showNotEnoughDialog() {
        // The sheet is dismissed first, so the not-enough dialog replaces it instead of stacking
        // under it.
        dismiss()
        val dialogFragment = NotEnoughCoinsDialogFragment()
        dialogFragment.show(activity!!.supportFragmentManager, "notenoughcoinsdialog")
    }

    private fun setupCustomDialogFragment(){
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE);
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog!!.window!!.setDimAmount(DIALOG_DIM_VALUE)
        // Copies the activity's system UI flags so that opening the dialog keeps the same system
        // bar state.
        dialog!!.window!!.decorView.systemUiVisibility = activity!!.window.decorView.systemUiVisibility
    }
}
