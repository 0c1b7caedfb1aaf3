/*
 * An AppCompatEditText whose text is always drawn fake bold, set on its paint once at
 * construction.
 */
package com.elnoro.baselibrary.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class MyEditView(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    init {
        paint.isFakeBoldText = true
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

}
