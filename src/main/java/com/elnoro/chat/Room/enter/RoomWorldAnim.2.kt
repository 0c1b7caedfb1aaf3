package com.elnoro.chat.room.enter

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.ViewGroup
import com.elnoro.baselibrary.utils.log

internal fun animateMove(view: View, duration: Long, fraction: Float) {

    // The view must have a ViewGroup parent and be laid out, because the parent's width is read at
    // call time.
    val parentW = (view.parent as ViewGroup).width * 1f

    log(view, "moveAnimation:${view.width}, $parentW")
    var to = 0
    // The view only moves when it is wider than its parent. For example, with a parent of 300 and
    // a view of 500, to is -200 and the right edge slides into view.
    if (parentW - view.width < 0f) to = parentW.toInt() - view.width

    // The view holds at 0 until fraction, then moves to to by 1 - fraction and stays there.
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
