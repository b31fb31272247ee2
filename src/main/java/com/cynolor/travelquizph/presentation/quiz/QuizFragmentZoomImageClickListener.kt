/*
 * Collapses the enlarged quiz image when it is tapped. After a sound, any running zoom animator is
 * cancelled. An AnimatorSet then moves and scales the expanded view back to the thumbnail's start
 * bounds and scale over the fragment's short duration. QuizFragmentZoomCollapseAnimatorListener
 * hides the view once the set finishes.
 */
package com.cynolor.travelquizph.presentation.quiz

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.graphics.RectF
import android.widget.ImageView

class QuizFragmentZoomImageClickListener(
    val quizFragment: QuizFragment,
    val expandedImageView: ImageView,
    private val startBounds: RectF,
    private val startScale: Float,
    val thumbView: View
) : View.OnClickListener {
    override fun onClick(v: View?) {

        quizFragment.presenter.playSound(quizFragment.context!!, "sounds/sound_button.mp3")

        // Cancelling first stops an unfinished zoom from driving the same properties as this
        // collapse. The cancelled animator's listener clears currentAnimator before it is
        // reassigned below.
        quizFragment.currentAnimator?.cancel()

        // Animate the four positioning/sizing properties in parallel,
        // back to their original values.
        quizFragment.currentAnimator = AnimatorSet().apply {
            play(ObjectAnimator.ofFloat(expandedImageView, View.X, startBounds.left)).apply {
                with(ObjectAnimator.ofFloat(expandedImageView, View.Y, startBounds.top))
                with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X, startScale))
                with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_Y, startScale))
            }
            duration = quizFragment.shortAnimationDuration.toLong()
            interpolator = DecelerateInterpolator()
            addListener(QuizFragmentZoomCollapseAnimatorListener(this@QuizFragmentZoomImageClickListener))
            start()
        }
    }
}
