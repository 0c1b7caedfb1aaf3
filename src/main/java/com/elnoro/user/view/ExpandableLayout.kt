package com.elnoro.user.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout

/**
 * A row of items that wraps onto further lines when it runs out of width, e.g. the tags of a
 * label group.
 */
open class ExpandableLayout : FlexboxLayout {

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    init {
        flexWrap = FlexWrap.WRAP
    }
}
