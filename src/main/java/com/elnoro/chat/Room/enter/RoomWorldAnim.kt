package com.elnoro.chat.room.enter

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import com.elnoro.app.ktx.awaitEnd
import com.elnoro.baselibrary.utils.getScreenWidth
import com.elnoro.chat.R

class RoomWorldAnim(
    view: View,
    scope: Float,
    stayDuration: Long,
    totalDuration: Long,
) {

    @JvmField
    val animator: ObjectAnimator

    init {
        // Fraction of the run not spent staying, split evenly between sliding in and out; e.g.
        // stay 6000 of 10000 gives 0.4, so entry ends at 0.2 and exit starts at 0.8. totalDuration
        // must be nonzero.
        val leftScope = 1.0f - stayDuration * 1.0f / totalDuration
        val aimDuration = leftScope / 2.0f

        // Starts off-screen at the right edge.
        val outFrame = Keyframe.ofFloat(0.01f, getScreenWidth() * 1.0f)
        val intoFrame = Keyframe.ofFloat(aimDuration, scope)
            .also {
                it.interpolator = DecelerateInterpolator()
            }
        val stayFrame = Keyframe.ofFloat(1.0f - aimDuration, scope)
        // Ends one view width left of the origin, using the width read at construction.
        val outFrame1 = Keyframe.ofFloat(1.0f, -(view.width.toFloat()))
            .also {
                it.interpolator = AccelerateDecelerateInterpolator()
            }

        animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofKeyframe(
                "translationX", outFrame, intoFrame, stayFrame, outFrame1
            )
        ).apply {
            this.duration = totalDuration
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    val count = view.findViewById<TextView>(R.id.tv_count_down)
                    animateMove(count, totalDuration, 2000f / totalDuration)
                }

                override fun onAnimationEnd(animation: Animator?) {

                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationRepeat(animation: Animator?) {

                }

            })
        }
    }

    /**
     * Starts the run, then suspends until the animator ends.
     */
    suspend fun playAndAwait() {
        animator.start()
        return animator.awaitEnd()
    }

}
