/*
 * Declares the presenter and view roles for the screen shown when a region's badge is awarded. The
 * presenter takes region ids and calls back into the view with badge, region or island data.
 */
package com.cynolor.travelquizph.presentation.badgereceive

import android.content.Context

import com.cynolor.travelquizph.BasePresenter
import com.cynolor.travelquizph.data.Badge
import com.cynolor.travelquizph.data.Region

interface BadgeReceiveContract {

    interface Presenter : BasePresenter<View>{
        fun getBadge(regionId: Int)
        fun onBack(regionId: Int)
        fun onClickBadge(regionId: Int)
        fun playSound(context: Context, soundFile: String)
    }

    interface View {
        fun goToMapRegion(islandId: Int)
        fun showBadgeDetails(badgeId: Int)
        /**
         * Receives both the badge and its region so the screen can show them together.
         */
        fun showBadgeReceive(badge: Badge, region: Region)
    }

}
