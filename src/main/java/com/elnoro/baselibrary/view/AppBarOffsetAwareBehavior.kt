/*
 * Extends the Material AppBarLayout behavior so that each top-and-bottom offset it applies is
 * recorded and reported to an optional listener before the parent behavior applies it.
 */
package com.elnoro.baselibrary.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

class AppBarOffsetAwareBehavior : AppBarLayout.Behavior {

    /**
     * Last offset requested; it is stored even when super reports no change.
     */
    var offset = 0

    var offsetListener: OnSetTopAndBottomOffset? = null

    constructor() : super()
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun setTopAndBottomOffset(offset: Int): Boolean {
        this.offset = offset
        offsetListener?.onOffsetApplied(offset)
        return super.setTopAndBottomOffset(offset)
    }

    interface OnSetTopAndBottomOffset {
        fun onOffsetApplied(offset: Int)
    }
}
