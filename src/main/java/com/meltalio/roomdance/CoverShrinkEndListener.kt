/*
 * When the cover shrink animation ends, sets the cover layout's corner radius so that it still
 * shows as 8dp at the shrunken scale.
 */
package com.meltalio.roomdance

import android.animation.Animator
import com.elnoro.baselibrary.utils.isContextDestroyed
import com.elnoro.baselibrary.utils.setRoundCorner
import com.peiliao.utils.Resource
import kotlin.jvm.internal.Ref

/**
 * scaleRef is read only at the end, so it must hold the final scale by then; a scale of 0.5 gives
 * dp2px(16).
 */
class CoverShrinkEndListener(
    private val fragment: DanceFragment,
    private val scaleRef: Ref.FloatRef,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // Skips the view work if the fragment's context is destroyed by then.
        if (isContextDestroyed(fragment.context)) return
        val roundCornerLayout = fragment.binding.flCover
        // 圆角按缩放比例换算，缩放后仍显示为 8dp
        roundCornerLayout.setRoundCorner(Resource.dp2px(8 / scaleRef.element))
    }
}
