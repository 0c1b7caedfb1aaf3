package com.netease.biz_live.yunxin.live.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The bar over the host's room telling what the host is waiting on (a PK invitation on its way),
 * with one button to act on it; hidden until shown.
 */
class AnchorActionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val textView = TextView(context)

    private val button = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        visibility = GONE
        textView.setTextColor(0xFFFFFFFF.toInt())
        button.setTextColor(0xFFFF4D6A.toInt())
        addView(textView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(button)
    }

    fun setText(text: CharSequence): AnchorActionView? {
        textView.text = text
        return this
    }

    fun setColorButton(text: CharSequence, listener: View.OnClickListener): AnchorActionView? {
        button.text = text
        button.setOnClickListener(listener)
        return this
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }
}
