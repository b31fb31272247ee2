/*
 * Shows a dialog that cannot be cancelled and asks whether to spend one ferry ticket on an island
 * or one bus ticket on a region, as chosen by the "type" argument. It attaches itself to its own
 * presenter, asks it for the ticket count and name once the view exists, and renders what the
 * presenter sends back through the View methods. Yes and No both report a result to the target
 * fragment, and any pause dismisses the dialog.
 */
package com.cynolor.travelquizph.presentation.unlockdialog

import android.app.Activity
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
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.cynolor.travelquizph.R
import com.cynolor.travelquizph.presentation.buytx.BuyTxDialogFragment
import com.cynolor.travelquizph.utils.DIALOG_DIM_VALUE
import com.cynolor.travelquizph.utils.GlideImageLoader
import com.cynolor.travelquizph.widgets.AnimatedImageView
import com.cynolor.travelquizph.widgets.DKDisplayPatrolTextView
import com.cynolor.travelquizph.widgets.DefaultBoldTextView
import com.cynolor.travelquizph.widgets.DefaultTextView

class UnlockDialogFragment : DialogFragment(), UnlockDialogContract.View {
    /**
     * Either "island" or "region"; any other value gets no icon, no cost line and no unlock.
     */
    private var type = ""
    /**
     * Id of the island or region; Bundle.getInt gives 0 when the argument is absent.
     */
    private var instanceId = 0
    private val presenter = UnlockDialogPresenter()

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        presenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A missing "type" argument throws here because the value is force-unwrapped.
            type = arguments!!.getString("type")!!
            instanceId = arguments!!.getInt("instanceId")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_unlock, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Keep the window unfocusable while it is shown, then restore focus right after
        dialog!!.window!!.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        Handler().postDelayed({ dialog!!.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) }, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        setupCustomDialogFragment()

        presenter.playSound(context!!, "sounds/sound_card_open.mp3")
        // Reads the current tickets and the target's name, then fills the labels through
        // showUnlockDialog.
        presenter.onReceiveDetails(type, instanceId)

        val btnNo: AnimatedImageView = view.findViewById(R.id.btnNo)
        btnNo.setOnTouchAnimation() {
            presenter.playSound(context!!, "sounds/sound_card_close.mp3")
            presenter.onClickNo()
            // onClickNo has already dismissed the dialog, and the cancel result is still
            // delivered; this needs a target fragment set by the caller.
            targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, activity!!.intent)
        }

        val btnYes: AnimatedImageView = view.findViewById(R.id.btnYes)
        btnYes.setOnTouchAnimation() {
            presenter.unlockRegionIsland(type, instanceId)
            // Every Yes tap reports RESULT_OK and then dismisses, including when the presenter
            // found no ticket and opened the store instead.
            targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, activity!!.intent)
            dismiss()
        }

    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen closes the dialog instead of keeping it through the pause.
        dismiss()
    }

    override fun onDetach() {
        super.onDetach()
        // After this the presenter's view is null, so its view-dependent calls would throw.
        presenter.detachView()
    }


    /**
     * quantity is the number of tickets currently held for this type, e.g. 3 ferry tickets for an
     * island; it is not the cost, which the text below gives as 1.
     */
    override fun showUnlockDialog(type: String, quantity: Int, name: String) {
        val txtDialogTitle = view!!.findViewById<DKDisplayPatrolTextView>(R.id.txtDialogTitle)
        txtDialogTitle.text = "UNLOCK ${type.toUpperCase()}"
        val txtQuantity = view!!.findViewById<TextView>(R.id.txtQuantity)
        txtQuantity.text = quantity.toString()
        val txtDialogStatement1 = view!!.findViewById<DefaultTextView>(R.id.txtDialogStatement1)
        txtDialogStatement1.text = "Do you want to unlock:"
        val txtDialogStatement2 = view!!.findViewById<DefaultBoldTextView>(R.id.txtDialogStatement2)
        txtDialogStatement2.text = name.toUpperCase()
        // Only the two known types set the icon and the cost line; any other type keeps what the
        // layout defines.
        when (type) {
            "island" -> {
                val imageLoader = GlideImageLoader(context!!)
                val image = view!!.findViewById<ImageView>(R.id.icoTx)
                imageLoader.loadResourceDrawable(R.drawable.ico_tx_ferry_medium, image)
                val txtDialogStatement3 = view!!.findViewById<DefaultBoldTextView>(R.id.txtDialogStatement3)
                txtDialogStatement3.text = "It will cost 1 ferry ticket."
            }
            "region" -> {
                val imageLoader = GlideImageLoader(context!!)
                val image = view!!.findViewById<ImageView>(R.id.icoTx)
                imageLoader.loadResourceDrawable(R.drawable.ico_tx_bus_medium, image)
                val txtDialogStatement3 = view!!.findViewById<DefaultBoldTextView>(R.id.txtDialogStatement3)
                txtDialogStatement3.text = "It will cost 1 bus ticket."
            }
        }

    }

    override fun showNotEnoughTicket() {
        Toast.makeText(context, "Not enough ticket. Please purchase here.", Toast.LENGTH_SHORT).show()
    }

    override fun showToastMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun dismissDialog() {
        dismiss()
    }

    /**
     * Maps the unlock type to the ticket kind the purchase dialog expects: island to ferry, region
     * to bus.
     */
    override fun showStore(type: String) {
        when (type) {
            "island" -> {

                val args = Bundle()
                args.putString("type", "ferry")

                val buyTxDialogFragment = BuyTxDialogFragment()
                buyTxDialogFragment.arguments = args
                // Shown on the activity's fragment manager, so it stays up after this dialog
                // dismisses itself.
                buyTxDialogFragment.show(activity!!.supportFragmentManager, "buytxdialog")
            }

            "region" -> {
                val args = Bundle()
                args.putString("type", "bus")

                val buyTxDialogFragment = BuyTxDialogFragment()
                buyTxDialogFragment.arguments = args
                buyTxDialogFragment.show(activity!!.supportFragmentManager, "buytxdialog")

            }
        }
    }

    override fun playUnlockSound() {
        // Routed through the presenter so that the sound setting is honoured.
        presenter.playSound(context!!, "sounds/sound_unlocked.wav")
    }

    private fun setupCustomDialogFragment() {
        val window = dialog!!.window
        // requestFeature only takes effect when called before the window's content is set.
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // Back presses and outside taps are ignored, so the buttons and onPause are the only ways
        // to close it.
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        window.attributes.windowAnimations = R.style.DialogAnimation
        window.setDimAmount(DIALOG_DIM_VALUE)
        // Copies the activity's system UI flags so that bars hidden there stay hidden while the
        // dialog is up.
        window.decorView.systemUiVisibility = activity!!.window.decorView.systemUiVisibility
    }

}
