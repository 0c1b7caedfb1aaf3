package com.elnoro.baselibrary.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MyTextView: AppCompatTextView {

    /**
     * Text is drawn fake-bold by default; setBoldText switches it.
     */
    init {
        paint.isFakeBoldText = true
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
    }

    fun setBoldText(bold: Boolean){
        paint.isFakeBoldText = bold
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }
}
