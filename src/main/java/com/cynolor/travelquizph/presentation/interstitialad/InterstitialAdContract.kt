/*
 * Declares the empty view and presenter interfaces for the interstitial ad screen.
 */
package com.cynolor.travelquizph.presentation.interstitialad

import com.cynolor.travelquizph.BasePresenter

interface InterstitialAdContract {
    interface View{

    }

    interface Presenter: BasePresenter<View>{

    }
}
