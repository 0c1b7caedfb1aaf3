/*
 * Removes a fly view from its parent and hands its RoomFly back to the fragment's adapter when the
 * view's animation is cancelled or ends.
 */
package com.elnoro.chat.room.fly

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class RoomFlyAnimListener(
    private val fragment: RoomFlyFragment,
    private val roomFly: RoomFly,
    private val view: View
) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        fragment.removeFlyView(roomFly, view)
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        fragment.removeFlyView(roomFly, view)
    }
}
