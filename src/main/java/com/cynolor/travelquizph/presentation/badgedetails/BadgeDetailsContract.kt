package com.cynolor.travelquizph.presentation.badgedetails

import android.content.Context
import com.cynolor.travelquizph.BasePresenter
import com.cynolor.travelquizph.data.Badge
import com.cynolor.travelquizph.data.Region

/**
 * BadgeDetailsContract - Contract for Badge Details. It will define all of the actions performed by the
 * Presenter (BadgeDetailsPresenter) and the View (BadgeDetailsFragment) call should trigger.
 */
interface BadgeDetailsContract {
    interface View {
        fun showBadgeDetails(badge: Badge, region: Region)
        fun hideDialog()
    }

    interface Presenter : BasePresenter<View> {
        /**
         * Expects attachView first; the badge's region is resolved from the badge itself, so
         * callers pass only the id.
         */
        fun getBadgeDetails(badgeId: Int)
        fun onClickDialog()
        /**
         * Implementations may skip playback when sounds are turned off.
         */
        fun playSound(context: Context, soundFile: String)
    }
}
