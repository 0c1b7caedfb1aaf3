/*
 * Slides a view along translationX: it starts at the screen's right edge, decelerates to `scope`,
 * holds there, then accelerates out to minus its own width. When this animator starts, a countdown
 * TextView inside the view gets its own translation animation from animateMove. playAndAwait lets
 * a coroutine start the whole sequence and wait on it.
 */
package com.elnoro.chat.room.enter

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import com.elnoro.app.ktx.awaitEnd
import com.elnoro.baselibrary.utils.getScreenWidth
import com.elnoro.baselibrary.utils.log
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
        // leftScope is the share of the timeline not spent holding, and entering and exiting each
        // take half of it. For example, stay 3000 and total 5000 give leftScope 0.4 and
        // aimDuration 0.2, so the view arrives at 0.2 and holds until 0.8.
        val leftScope = 1.0f - stayDuration * 1.0f / totalDuration
        val aimDuration = leftScope / 2.0f

        val outFrame = Keyframe.ofFloat(0.01f, getScreenWidth() * 1.0f)
        val intoFrame = Keyframe.ofFloat(aimDuration, scope)
            .also {
                it.interpolator = DecelerateInterpolator()
            }
        val stayFrame = Keyframe.ofFloat(1.0f - aimDuration, scope)
        // view.width is read here, at construction, so the exit distance uses the width the view
        // has at that moment.
        val exitFrame = Keyframe.ofFloat(1.0f, -(view.width.toFloat()))
            .also {
                it.interpolator = AccelerateDecelerateInterpolator()
            }

        animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofKeyframe(
                "translationX", outFrame, intoFrame, stayFrame, exitFrame
            )
        ).apply {
            this.duration = totalDuration
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The !! throws if the view has no tv_count_down child.
                    val count = view.findViewById<TextView>(R.id.tv_count_down)!!
                    // This fraction keeps the countdown text still for the first 2000 ms of
                    // totalDuration; 5000 ms gives 0.4.
                    animateMove(count, totalDuration, 2000f / totalDuration)
                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
        }
    }

    suspend fun playAndAwait() {
        // The animator is started before awaitEnd, so the await is on a running animation.
        animator.start()
        return animator.awaitEnd()
    }

}

internal fun animateMove(view: View, duration: Long, fraction: Float) {

    val parentW = (view.parent as ViewGroup).width * 1f

    log(view, "moveAnimation:${view.width}, $parentW")
    var to = 0
    // `to` stays 0 when the text fits its parent. Otherwise it is the negative overflow, shifting
    // the text left by that much; parent 300 and view 450 give -150.
    if (parentW - view.width < 0f) to = parentW.toInt() - view.width

    ObjectAnimator.ofPropertyValuesHolder(
        view, PropertyValuesHolder.ofKeyframe(
            View.TRANSLATION_X,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(fraction, 0f),
            Keyframe.ofFloat(1 - fraction, to.toFloat())
        )
    ).apply {
        this.duration = duration
    }.start()
}
