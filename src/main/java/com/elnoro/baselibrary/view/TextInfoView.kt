/*
 * Draws a settings-style row with a title, a content text with a hint, an optional icon and an
 * optional arrow. The constructor sets these from the TextInfoView attributes, and setters update
 * them later. setText keeps the arrow and the content apart: the arrow shows only while the
 * content is empty and showArrow is set.
 */
package com.elnoro.baselibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.elnoro.baselibrary.R
import com.elnoro.baselibrary.databinding.ViewTextinfoBinding

class TextInfoView : ConstraintLayout {

    private val bindingLazy= lazy {
        ViewTextinfoBinding.bind(this)
    }
    private var title=""
    private var hint=""
    private var text=""
    private var gravity=2
    private var iconResId=-1
    private var showArrow=false
    private val binding
        get() = bindingLazy.value
    constructor(context: Context, attrs: AttributeSet?)  : super(context, attrs){
        context.obtainStyledAttributes(attrs, R.styleable.TextInfoView).apply {
            title=getString(1)?:""
            hint= getString(4)?:""
            // The default of 1 falls through to left alignment; 2 aligns right and 3 centers.
            gravity=(getInt(3,1))
            iconResId=(getResourceId(2,com.bralefen.R.drawable.ic_my_arrow))
            showArrow=(getBoolean(0,false))
            recycle()
        }
        inflate(context, com.bralefen.R.layout.view_textinfo, this)
        binding.tvText.text=title
        binding.tvContent.hint=hint
        binding.tvContent.gravity= when(gravity){
            2->Gravity.RIGHT
            3->Gravity.CENTER
            else -> Gravity.LEFT
        }
        // A missing attribute falls back to ic_my_arrow, so the icon shows unless the resolved id
        // is 0 or less, or is the transparent color resource.
        if (iconResId>0&&iconResId!=com.bralefen.R.color.c00000000){
            binding.ivImg.apply {
                setImageResource(iconResId)
                visibility= View.VISIBLE
            }
        }else{
            binding.ivImg.visibility= View.GONE
        }
        binding.tvRight.visibility= if (showArrow) View.VISIBLE else View.GONE
    }
    /** The title at the start of the row, e.g. the user's name on a settings page. */
    fun setName(name: String){
        binding.tvText.text=name
    }
    /** The title's size, in sp. */
    fun setNameSize(size: Float){
        binding.tvText.textSize=size
    }
    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    fun setRightImgVisibility(visibile:Int){
        binding.ivImg.visibility=visibile
    }
    /**
     * Setting non-empty text hides the arrow. Clearing the text brings the arrow back only if
     * showArrow was set from the attributes.
     */
    fun setText(string: String){
        text=string
        binding.tvContent.text=text
        if (text.isEmpty()){
            binding.tvRight.visibility= if (showArrow) View.VISIBLE else View.GONE
        }else{
            binding.tvRight.visibility= View.GONE
        }
    }
}
