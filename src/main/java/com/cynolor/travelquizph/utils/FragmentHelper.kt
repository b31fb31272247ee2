package com.cynolor.travelquizph.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.cynolor.travelquizph.R

/**
 * Fragment transactions of the activity: screens replace one another in the container, and the
 * layout-less ad fragments are added under their tags.
 */
object FragmentHelper {

    fun addNonUiFragment(activity: FragmentActivity, fragment: Fragment, tag: String) {
        activity.supportFragmentManager.beginTransaction().add(fragment, tag).commit()
    }

    // Going deeper: the new screen slides in from the right.
    fun replaceFragmentEnter(activity: FragmentActivity, fragment: Fragment, tag: String) {
        replaceFragment(activity, fragment, tag, R.anim.slide_in_right, R.anim.slide_out_left)
    }

    // Going back: the new screen slides in from the left.
    fun replaceFragmentExit(activity: FragmentActivity, fragment: Fragment, tag: String) {
        replaceFragment(activity, fragment, tag, R.anim.slide_in_left, R.anim.slide_out_right)
    }

    private fun replaceFragment(activity: FragmentActivity, fragment: Fragment, tag: String, enter: Int, exit: Int) {
        activity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(enter, exit)
            .replace(R.id.fragmentContainer, fragment, tag)
            .commit()
    }
}
