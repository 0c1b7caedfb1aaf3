package com.elnoro.user

import android.animation.Animator
import android.view.View

internal class UserMaterialFragmentStartAnimListener(private val fragment: UserMaterialFragment) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    /**
     * Only animation end acts; cancel leaves the views and the pickup flag as they were.
     */
    override fun onAnimationEnd(animation: Animator) {
        // INVISIBLE keeps the gift image's space in the layout, unlike GONE.
        fragment.binding?.ivGift?.visibility = View.INVISIBLE
        fragment.binding?.progressBar?.visibility = View.GONE
        fragment.binding?.twelfthMyTextView?.visibility = View.VISIBLE
        fragment.isPickingUpGift = false
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
