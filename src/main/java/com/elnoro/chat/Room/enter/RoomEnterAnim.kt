/*
 * Slides a view horizontally across its parent using one translationX animation built from four
 * keyframes, and also starts a move animation on the view's enter_text child with the same
 * duration. The timeline runs like this: at 1% of the duration the view is at the parent's width,
 * at 5% it decelerates to flashInMarginLeft, and at 90% it has drifted to moveSmoothEnd. At 100%
 * it has moved left by its own width. Callers start the exposed animator themselves.
 */
package com.elnoro.chat.Room.enter

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import com.elnoro.chat.room.enter.animateMove
import com.netease.biz_live.R

/**
 *  用户进入直播间且持有指定进场特效的 动画
 */
internal class RoomEnterAnim(view: View, flashInMarginLeft: Float, moveSmoothEnd: Float, animDuration: Long) {
    val animator: ObjectAnimator
    init {
        // Both widths are read once, at construction, so the view and its parent should already be
        // laid out; otherwise they read 0. A parent that is not a ViewGroup also gives 0.
        val p0 = (view.parent as? ViewGroup)?.width ?: 0
        val k0 = Keyframe.ofFloat(0.01f, p0.toFloat())
        val p1 = view.width
        val k1 = Keyframe.ofFloat(0.05f, flashInMarginLeft)
        // A keyframe's interpolator shapes the interval that ends at that keyframe, so this one
        // slows the entry from 0.01 to 0.05.
        k1.interpolator = DecelerateInterpolator()
        val k2 = Keyframe.ofFloat(0.9f, moveSmoothEnd)
        val k3 = Keyframe.ofFloat(1f, -p1.toFloat())
        // Eases only the final exit, from fraction 0.9 to 1.
        k3.interpolator = AccelerateDecelerateInterpolator()
        animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofKeyframe("translationX", k0, k1, k2, k3)
        )
        animator.duration = animDuration
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {
            }

            // The child text animation starts together with the slide and gets the same duration;
            // if the view has no enter_text child, only the slide runs.
            override fun onAnimationStart(animation: Animator) {
                val enterText = view.findViewById<TextView>(R.id.enter_text)
                enterText?.apply {
                    animateMove(this, animDuration, .2f)
                }
            }

        })

    }
}
