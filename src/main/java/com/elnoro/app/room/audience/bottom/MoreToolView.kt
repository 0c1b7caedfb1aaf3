package com.elnoro.app.room.audience.bottom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** An item of the more panel: its icon over its name. */
class MoreToolView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun setup(icon: Int, text: String) {
        setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
        this.text = text
    }
}
