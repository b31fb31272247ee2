/*
 * Contract pairing the success dialog's view, which shows a type and quantity and closes itself,
 * with a presenter that drives it and plays sounds.
 */
package com.cynolor.travelquizph.presentation.successdialog

import android.content.Context

import com.cynolor.travelquizph.BasePresenter

interface SuccessDialogContract {

    interface View {
        fun showSuccessDialog(type: String, quantity: Int)
        fun dismissDialog()
    }

    interface Presenter : BasePresenter<View> {
        fun onClickOk()
        fun playSound(context: Context, soundFile: String)
        fun onReceiveDetails(type: String, quantity: Int)
    }

}
