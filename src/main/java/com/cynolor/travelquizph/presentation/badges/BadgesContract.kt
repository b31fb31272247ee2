/*
 * Declares the presenter, view and item-click roles for the badge list screen. The click listener
 * lets the adapter report a tapped badge back to whoever built it.
 */
package com.cynolor.travelquizph.presentation.badges

import android.content.Context

import com.cynolor.travelquizph.BasePresenter
import com.cynolor.travelquizph.data.Badge
import com.cynolor.travelquizph.data.Region

interface BadgesContract {

    interface Presenter : BasePresenter<View>{
        fun getRegion(regionId: Int): Region
        fun getBadges(): List<Badge>
        fun playSound(context: Context, soundFile: String)
        fun onBackPressed()
        fun onShareClick()
    }

    interface View {
        fun showBadges()
        fun goToMainScreen()
        fun showShareIntent()
    }

    interface OnItemClickListener {
        fun onItemClick(badge: Badge)
    }

}
