/*
 * Fades a tooltip view in from transparent and back out over one duration, 400 ms unless the
 * constructor gets another, handing the caller's listener to the view's animator so it learns when
 * each fade ends.
 */
package com.bralefen.resources.popup

import android.animation.Animator
import android.view.View

class FadeTooltipAnimation : TooltipAnimation {
    private var mFadeDuration: Long = 400

    constructor() {}
    constructor(fadeDuration: Long) {
        mFadeDuration = fadeDuration
    }

    override fun animateEnter(view: View?, animatorListener: Animator.AnimatorListener?) {
        // Enter always starts from zero alpha; exit fades from whatever alpha the view has.
        view?.setAlpha(0f);
        view?.animate()?.alpha(1f)
            ?.setDuration(mFadeDuration)?.setListener(animatorListener)
    }

    override fun animateExit(view: View?, animatorListener: Animator.AnimatorListener?) {
		view?.animate()?.alpha(0f)
            ?.setDuration(mFadeDuration)?.setListener(animatorListener)
    }
}
