/*
 * Subclass of the Lottie view that passes all three standard view constructors straight to the
 * parent and answers two state queries with fixed values.
 */
package com.netease.biz_live.yunxin.live.gift.ui

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

/**
 * Lottie view that always reports itself as shown and never as animating.
 */
class GifAnimationView : LottieAnimationView {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Reports false whatever playback the parent is running.
     */
    override fun isAnimating(): Boolean {
        return false
    }

    override fun isShown(): Boolean {
        return true
    }
}
