/*
 * Finishes collapsing the zoomed quiz image, whether the animation ends or is cancelled. It
 * restores the thumbnail to full opacity, removes the enlarged image from layout and clears the
 * fragment's currentAnimator. All three are reached through the click listener that started the
 * collapse.
 */
package com.cynolor.travelquizph.presentation.quiz

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class QuizFragmentZoomCollapseAnimatorListener(
    private val clickListener: QuizFragmentZoomImageClickListener
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        clickListener.thumbView.alpha = 1f
        clickListener.expandedImageView.visibility = View.GONE
        clickListener.quizFragment.currentAnimator = null
    }

    override fun onAnimationCancel(animation: Animator) {
        clickListener.thumbView.alpha = 1f
        clickListener.expandedImageView.visibility = View.GONE
        clickListener.quizFragment.currentAnimator = null
    }
}
