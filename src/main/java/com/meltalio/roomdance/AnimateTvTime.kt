/*
 * Scrolls the dance fragment's title row sideways once its views are laid out, after starting a
 * shake animation. The widths are read only after awaitLayout returns, and the run length grows
 * with how many title widths fit into the row.
 */
package com.meltalio.roomdance

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.util.Property
import android.view.View
import com.elnoro.app.ktx.awaitLayout
import com.peiliao.utils.Resource

internal suspend fun DanceFragment.animateTvTime() {
    binding.root.awaitLayout()
    playShakeAnimation()
    // Integer division plus one: a 600px row with a 200px title gives 4, so the duration set below
    // becomes 8000ms.
    val animationCount = binding.linearLayout.width / binding.tvTitle.width + 1

    val translationProperty: Property<View, Float> = View.TRANSLATION_X

    // The row holds still for the first tenth, slides left by its full width, jumps at the
    // midpoint to one title width right, then slides left to row width minus title width plus 4dp
    // and holds there for the last tenth.
    val animator = ObjectAnimator.ofPropertyValuesHolder(
        binding.linearLayout,
        PropertyValuesHolder.ofKeyframe(
            translationProperty,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(.1f, 0f),
            Keyframe.ofFloat(
                0.5f,
                -binding.linearLayout.width * 1.0f
            ),
            Keyframe.ofFloat(
                0.5f,
                binding.tvTitle.width * 1.0f
            ),
            Keyframe.ofFloat(
                .9f,
                (-binding.linearLayout.width * 1.0f + binding.tvTitle.width - Resource.dp2px(4f)),
            ),
            Keyframe.ofFloat(
                1f,
                (-binding.linearLayout.width * 1.0f + binding.tvTitle.width - Resource.dp2px(4f)),
            ),
        ),
    ).apply {
        duration = animationCount * 2000L
    }
    animator.start()

}
