/*
 * Clears the fragment's pageVisible flag when the gift animation ends, and hides the gift image
 * only while the context is still alive.
 */
package com.elnoro.chat.maintabs.recommend

import android.animation.Animator
import android.view.View
import com.elnoro.baselibrary.utils.isDestroyed

class GiftAnimatorListener(private val fragment: RecommendFragment) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {
        // When the context is destroyed, only the flag is reset, so the binding is never touched.
        if (fragment.context.isDestroyed()) {
            fragment.pageVisible = false
        } else {
            fragment.binding.ivGift.visibility = View.INVISIBLE
            fragment.pageVisible = false
        }
    }

    override fun onAnimationCancel(animator: Animator) {

    }
}
