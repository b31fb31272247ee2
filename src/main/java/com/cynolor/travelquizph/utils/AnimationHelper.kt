package com.cynolor.travelquizph.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.widget.ImageView

object AnimationHelper {

    /**
     * The set of the last animateCompass call, so cancelAnimation acts on that animation. Each call
     * starts a fresh set, so a new screen's compass does not keep the old screens' animators.
     */
    private var animSetRotateArrow = AnimatorSet()

    fun animateCompass(imageView: ImageView) {
        animSetRotateArrow = AnimatorSet()
        // Spin to 270 over 2 s, swing back to -20 over 4 s, then wobble to 20 and settle at 0 over
        // 900 ms each, for 7.8 s per cycle.
        animSetRotateArrow.playSequentially(
            ObjectAnimator.ofFloat(imageView, "rotation", 0f, 270f).setDuration(2000),
            ObjectAnimator.ofFloat(imageView, "rotation", 270f, -20f).setDuration(4000),
            ObjectAnimator.ofFloat(imageView, "rotation", -20f, 20f).setDuration(900),
            ObjectAnimator.ofFloat(imageView, "rotation", 20f, 0f).setDuration(900))
        animSetRotateArrow.start()
        animSetRotateArrow.addListener(object : Animator.AnimatorListener {

            override fun onAnimationRepeat(animation: Animator) { /*NO OP*/
            }
            override fun onAnimationEnd(animation: Animator) {
                // Restarting on end loops the compass until cancelAnimation removes this listener.
                animSetRotateArrow.start()
            }
            override fun onAnimationCancel(animation: Animator) {/*NO OP*/}
            override fun onAnimationStart(animation: Animator) {/*NO OP*/}
        })
    }

    fun cancelAnimation() {
        // Listeners go first so that end() below does not reach onAnimationEnd and start the loop
        // again.
        animSetRotateArrow.removeAllListeners()
        animSetRotateArrow.end()
        animSetRotateArrow.cancel()
    }
}
