/*
 * MVP contract for the rate prompt: presenter handles Rate now and Later taps; view dismisses
 * itself.
 */
package com.cynolor.travelquizph.presentation.ratedialog

import com.cynolor.travelquizph.BasePresenter

interface RateDialogContract {

    interface Presenter: BasePresenter<View> {

        fun onClickRateNow()

        fun onClickLater()

    }

    interface View {

        fun dismissDialog()

    }

}
