/*
 * Inflates its layout into itself, stacks it vertically and looks up the four child views once, so
 * the setters and callers reach them through the fields.
 */
package com.elnoro.baselibrary.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elnoro.baselibrary.R

/** What a list shows when it has no items: an icon, a text and an optional button. */
class EmptyView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val icon: ImageView
    val textView: TextView
    val jumpLayout: FrameLayout
    val jumpBtn: TextView

    init {
        // Must run before the lookups below; requireViewById throws when an id is absent, so a
        // layout lacking one fails here.
        inflate(context, R.layout.base_empty_view, this)
        orientation = VERTICAL
        icon = requireViewById(R.id.empty_icon)
        textView = requireViewById(R.id.empty_text)
        jumpLayout = requireViewById(R.id.empty_jump_layout)
        jumpBtn = requireViewById(R.id.empty_jump_btn)
    }

    fun setEmptyText(text: CharSequence?) {
        textView.text = text
    }

    fun setIconVisibility(visibility: Int) {
        icon.visibility = visibility
    }

    /**
     * Only the button gets the listener, not the jumpLayout around it; null removes it.
     */
    fun setJumpListener(listener: View.OnClickListener?) {
        jumpBtn.setOnClickListener(listener)
    }
}
