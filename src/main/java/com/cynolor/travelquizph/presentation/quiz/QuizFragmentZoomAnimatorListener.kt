/*
 * Clears the fragment's currentAnimator when a zoom animation ends or is cancelled. This marks
 * that no zoom is running, so the next tap has nothing left to cancel.
 */
package com.cynolor.travelquizph.presentation.quiz

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.RectF
import android.widget.ImageView

class QuizFragmentZoomAnimatorListener(
    private val quizFragment: QuizFragment,
    private val expandedImageView: ImageView,
    private val startBounds: RectF,
    private val finalBounds: RectF,
    private val startScale: Float
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        quizFragment.currentAnimator = null
    }

    override fun onAnimationCancel(animation: Animator) {
        quizFragment.currentAnimator = null
    }
}
