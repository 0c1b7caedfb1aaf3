/*
 * Loops a leftward scroll of the tips text across its overflow past 330 dp, pausing at both ends.
 */
package com.elnoro.uichat

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.log

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.tvAnim(fragment: ElnoroMessageFragment) {
    // Overflow past 330 dp; a negative gap, including from a missing view, means no animation.
    val gap = (fragment.binding?.tvTips?.width ?: 0) - dp2px(330)
    if (gap < 0) {
        return
    }
    log("tvTips: tvAnim:${gap}, ${fragment.binding?.tvTips?.width}")
    // Adds 16 ms per overflow pixel: gap 100 gives 3600 ms.
    val duration = 2000L + 16 * gap
    // One second as a fraction of the run, held at each end.
    val fraction = 1000f / duration
    val holder = PropertyValuesHolder.ofKeyframe(
        View.TRANSLATION_X, Keyframe.ofFloat(0f, 0f),
        Keyframe.ofFloat(fraction, 0f),
        Keyframe.ofFloat(1 - fraction, -gap.toFloat()),
        Keyframe.ofFloat(1f, -gap.toFloat())
    )
    ObjectAnimator.ofPropertyValuesHolder(fragment.binding?.tvTips, holder).apply {
        this.duration = duration
        repeatCount = ObjectAnimator.INFINITE
        start()  // 开始动画
    }
}
