package com.elnoro.baselibrary.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.children

/**
 * A row of two date options given as its first two children; tapping one selects it and
 * unselects the other. [selected] is the index chosen.
 */
class DateSelectView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var selected = 0
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        children.take(2).forEachIndexed { index, child -> child.setOnClickListener(DateSelectClickListener(this, index)) }
        setData(selected)
    }

    fun setData(index: Int) {
        selected = index
        children.forEachIndexed { i, child -> child.isSelected = i == index }
    }
}
