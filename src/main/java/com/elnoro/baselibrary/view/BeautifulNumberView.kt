package com.elnoro.baselibrary.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A user's number: the pretty number when the user has one, else the plain id. */
class BeautifulNumberView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    /** Shows "ID:[displayId]", or "ID:[uid]" when there is no pretty number; selected marks a pretty one. */
    fun setNumber(uid: String?, displayId: String?) {
        val pretty = !displayId.isNullOrEmpty() && displayId != uid
        isSelected = pretty
        text = "ID:" + (if (displayId.isNullOrEmpty()) uid.orEmpty() else displayId)
    }
}
