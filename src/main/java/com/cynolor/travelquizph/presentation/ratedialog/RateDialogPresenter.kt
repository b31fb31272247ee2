/*
 * Records through GameProgressDL that the user chose Rate now; the dialog view is kept only
 * between attachView and detachView.
 */
package com.cynolor.travelquizph.presentation.ratedialog

import com.cynolor.travelquizph.data.source.local.GameProgressDL

class RateDialogPresenter : RateDialogContract.Presenter {

    private var view: RateDialogContract.View? = null

    override fun onClickRateNow() {
        GameProgressDL.getInstance().updateHasRateProvided(true)
    }

    override fun onClickLater() {

    }

    override fun attachView(view: RateDialogContract.View) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

}
