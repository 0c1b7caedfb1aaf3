/*
 * Hides the fragment's animation image once an animator ends and clears needsRefresh. If the
 * fragment's context is already destroyed, it resets only the flag.
 */
package com.elnoro.chat.blindbox.vertical2

import android.animation.Animator
import android.view.View
import com.elnoro.baselibrary.utils.isContextDestroyed

/**
 * Animation listener to clean up after animation.
 */
class BlindBoxAnimatorListener(
    private val fragment: BlindBoxVerticalFragment,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // The view is not touched once the context is gone, but needsRefresh is still cleared, so
        // it ends false on both paths.
        if (isContextDestroyed(fragment.context)) {
            fragment.needsRefresh = false
            return
        }
        fragment.binding.animImage.visibility = View.INVISIBLE
        fragment.needsRefresh = false
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
