/*
 * Defines the region map contract. The presenter loads regions and quiz counts and handles taps.
 * It answers through the view with quiz navigation, region images, store dialogs or toasts.
 */
package com.cynolor.travelquizph.presentation.mapregions

import android.content.Context
import com.cynolor.travelquizph.BasePresenter
import com.cynolor.travelquizph.data.Region

interface MapRegionsContract{
    interface View{
        fun goToQuizFragment()
        fun goBackFragment()
        fun loadRegionImages(regions: List<Region>, currentRegionId: Int)
        fun showToastMessage(message: String)
        fun showStoreDialogFragment()
    }

    interface Presenter: BasePresenter<View>{
        fun getRegion(regionId: Int): Region
        fun getRegions()
        /**
         * Looks a region up by key, while getRegion and getTotalQuiz take a numeric id.
         */
        fun isRegionUnlock(key: String): Boolean
        fun getTotalQuiz(regionId: Int): Int
        fun onRegionClick(regionId: Int)
        fun onBackPressed()
        fun onBtnStoreClick()
        fun playSound(context: Context, soundFile: String)
    }

}
