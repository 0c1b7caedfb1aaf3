package com.elnoro.user

import android.animation.Animator
import android.view.View

private class UserMaterialFragmentStartAnimListener(private val fragment: UserMaterialFragment) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    /**
     * Only animation end acts; cancel leaves the views and mute state as they were.
     */
    override fun onAnimationEnd(animation: Animator) {
        // INVISIBLE keeps the gender image's space in the layout, unlike GONE.
        fragment.requireBinding?.genderImage?.visibility = View.INVISIBLE
        fragment.requireBinding?.loadingBar?.visibility = View.GONE
        fragment.requireBinding?.shareText?.visibility = View.VISIBLE
        fragment.isVoiceMuted = false
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
