/*
 * Shows a text bubble and sways it sideways by moving translationX between 0 and 10dp.
 * startTransitionAnim builds two 500 ms animators that start each other from their end callbacks.
 * Only the rightward pass checks mIsStopAnim before starting the leftward one. So after a stop the
 * loop always ends on a rightward pass, with the bubble left at the 10dp offset. cancelAnim sets
 * the same flag and also cancels both animators at once.
 */
package com.bralefen.proom.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import com.bralefen.R
import com.bralefen.utils.DisplayUtils

class GiftBubbleView @JvmOverloads constructor(context:Context, attrs:AttributeSet? = null, defStyleAttr:Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val mTvBubbleContent:TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_gift_bubble, this)
        mTvBubbleContent = view.requireViewById(R.id.tv_bubbleMsg) as TextView
    }

    private var mBubbleTranslationRightAnim:ObjectAnimator? = null
    private var mBubbleTranslationLeftAnim:ObjectAnimator? = null

    fun cancelAnim() {
        mIsStopAnim = true
        // The left animator is cancelled before the right one. Cancelling a running animator also
        // fires its end callback, and the left end callback starts the right pass without checking
        // the flag. The right cancel on the next line then stops that pass.
        mBubbleTranslationLeftAnim?.cancel()
        mBubbleTranslationRightAnim?.cancel()
    }

    fun setBubbleTips(text: CharSequence?){
        mTvBubbleContent.text = text
    }

    private var mIsStopAnim = false

    // The right and left animations start each other in turn until stopTransitionAnim() is called.
    fun startTransitionAnim(){
        // Stops any earlier pair before it is replaced, so old animators cannot keep chaining. It
        // also sets the flag, which the next line clears again.
        cancelAnim()
        mIsStopAnim = false
        // 10dp converted to pixels; this is the largest rightward offset.
        val x = DisplayUtils.dip2px(10f).toFloat()
        mBubbleTranslationRightAnim = ObjectAnimator.ofFloat(this, "translationX", 0f * x,  x)
        mBubbleTranslationRightAnim?.apply {
            duration = 500
            addListener(object : AnimatorListenerAdapter() {

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Set by stopTransitionAnim or cancelAnim; when set, the chain ends here at
                    // the 10dp offset.
                    if (!mIsStopAnim){
                        mBubbleTranslationLeftAnim?.start()
                    }
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                }
            })
        }
        mBubbleTranslationLeftAnim = ObjectAnimator.ofFloat(this, "translationX", x, 0f * x)
        mBubbleTranslationLeftAnim?.apply {
            duration = 500
            addListener(object : AnimatorListenerAdapter() {

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // No flag check here, so a stop requested during the leftward pass still runs
                    // one more rightward pass.
                    mBubbleTranslationRightAnim?.start()
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                }
            })
        }
        // Only the rightward pass is started; every later pass comes from the end callbacks.
        mBubbleTranslationRightAnim?.start()
    }

    /**
     * Running animators are not cancelled. The current pass finishes and the chain ends after the
     * next rightward pass.
     */
    fun stopTransitionAnim(){
        mIsStopAnim = true
    }

}
