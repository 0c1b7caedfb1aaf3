package com.elnoro.baselibrary.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/**
 * The screens' title bar: a back button on the left and a centred title.
 */
class ActionBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val backView: ImageView = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_media_previous)
        contentDescription = "back"
    }

    val titleView: TextView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        gravity = Gravity.CENTER
    }

    init {
        val size = (44 * resources.displayMetrics.density).toInt()
        addView(backView, LayoutParams(size, size, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setBackClick(onBack: () -> Unit) {
        backView.setOnClickListener { onBack() }
    }

    fun setTitleString(title: String?) {
        titleView.text = title
    }

    fun setBackVisible(visibility: Int) {
        backView.visibility = visibility
    }
}
