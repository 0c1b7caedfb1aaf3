/*
 * Cross-fades text between two stacked TextViews inflated from alpha_anim_textview. An animated
 * setText puts the new text on inTextView, fades outTextView from 1 to 0 over 240 ms, and fades
 * inTextView from 0 to 1 over 240 ms after a 160 ms delay, so the fade ends at 400 ms. When the
 * fade-in ends, outTextView takes the latest text, ready to fade out next time. Without animation,
 * both views get the text and only inTextView stays visible.
 */
package com.bralefen.resources.textview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import com.bralefen.resources.R

/**
 * 用于文本渐变动画
 */
class AlphaAnimTextView : FrameLayout{
    val outTextView: TextView
    val inTextView: TextView
    /**
     * Latest non-null text, read when the fade-in ends, so a newer setText made during the fade
     * wins.
     */
    private var mText: CharSequence? = null

    constructor(context : Context): super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.alpha_anim_textview, this, true)
        outTextView = findViewById(R.id.out_textview)
        inTextView = findViewById(R.id.in_textview)
    }

    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet) {
        LayoutInflater.from(getContext()).inflate(R.layout.alpha_anim_textview, this, true)
        outTextView = findViewById(R.id.out_textview)
        inTextView = findViewById(R.id.in_textview)
    }

    private fun startAlphaAnim() {
        outTextView.alpha = 1f
        ViewCompat.animate(outTextView).alpha(0f).setDuration(240).start()
        inTextView.alpha = 0f
        ViewCompat.animate(inTextView).alpha(1f).setDuration(240).setStartDelay(160).setListener(object : ViewPropertyAnimatorListener {
            override fun onAnimationStart(view: View?) {

            }

            override fun onAnimationEnd(view: View?) {
                mText?.let {
                    outTextView.text = it
                }
            }

            override fun onAnimationCancel(view: View?) {

            }

        }).start()
    }

    fun setText(text: CharSequence?, showAnim: Boolean = false) {
        // Null text is ignored, leaving the views and mText unchanged.
        text?.let {
            mText = it
            if (showAnim) {
                inTextView.text = it
                startAlphaAnim()
            } else {
                outTextView.alpha = 0f
                inTextView.alpha = 1f
                inTextView.text = it
                outTextView.text = it
            }
        }

    }
}
