/*
 * Shows a label row with an optional content text and a bind button. The constructor reads the
 * TextBottomView attributes into the text, hint, gravity and hintVisible fields, inflates the
 * layout and applies them. updateContent later fills in the content and switches the button
 * between its fixed unbound label and the given text.
 */
package com.elnoro.baselibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.elnoro.baselibrary.R
import com.elnoro.baselibrary.databinding.ViewTextBtnBinding

class TextBottomView : ConstraintLayout {
    companion object{
        const val DEFAULT_VALUE=0
    }

    private val bindingLazy= lazy {
        ViewTextBtnBinding.bind(this)
    }
    private var text=""
    private var hint=""
    private var gravity=2
    private var hintVisible=false
    private val binding
        get() = bindingLazy.value
    constructor(context: Context, attrs: AttributeSet?)  : super(context, attrs){
        context.obtainStyledAttributes(attrs, R.styleable.TextBottomView).apply {
            text=getString(1)?:""
            hint= getString(3)?:""
            // Attributes are read by styleable index. A gravity of 2, which is the default, aligns
            // right, 3 centers, and any other value aligns left.
            gravity=(getInt(2, 2))
            hintVisible=(getBoolean(0,false))
            recycle()
        }
        inflate(context, com.bralefen.R.layout.view_text_btn, this)
        binding.tvMoneyHead.text=text
        binding.tvMoneyContent.hint=hint
        binding.tvMoneyContent.gravity= when(gravity){
            2->Gravity.RIGHT
            3->Gravity.CENTER
            else -> Gravity.LEFT
        }
        binding.tvMoneyBind.isSelected=false
        binding.tvMoneyContent.visibility=if (hintVisible) VISIBLE else GONE
    }
    fun updateContent(string: String,isBind:Boolean,btnString:String){
        binding.tvMoneyContent.text=string
        // Empty content becomes INVISIBLE, which keeps its space, even when hintVisible had made
        // it visible at construction.
        binding.tvMoneyContent.visibility=if (string.isEmpty()) View.INVISIBLE else VISIBLE
        binding.tvMoneyBind.isSelected=isBind
        binding.tvMoneyBind.text=if (!isBind) "绑定" else btnString
    }
}
