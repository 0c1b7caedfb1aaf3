/*
 * Shows a left label and icon, right text with a hint, an optional right icon and an arrow, using
 * the view_leftimage_textinfo layout. The constructor reads everything from LeftRightTextView
 * attributes and applies it once. Afterwards, setText fills the right text and shows the arrow
 * only while that text is empty and showArrow is set.
 */
package com.elnoro.baselibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.elnoro.baselibrary.R
import com.elnoro.baselibrary.databinding.ViewLeftimageTextinfoBinding

class LeftRightImageTextView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private val binding: ViewLeftimageTextinfoBinding by lazy {
        ViewLeftimageTextinfoBinding.bind(this)
    }

    /**
     * Private backing value for setText, so the right text changes only through setText, which
     * also updates the arrow.
     */
    private var text: String = ""

    //文字
    var leftText: String = ""

    var rightHint: String = ""

    //1-position 左 2-position 右 3-position 中
    var textGravityType = 1
        private set

    var leftIconResId = -1
        private set

    /**
     * right icon
     */
    var rightIconResId = 0
        private set

    var showArrow = false

    init {
        val mTypeArray = context.obtainStyledAttributes(attrs, R.styleable.LeftRightTextView)
        leftText = mTypeArray.getString(2) ?: ""
        rightHint = mTypeArray.getString(5) ?: ""
        // The default 1 gives left gravity for the right text; the private setter keeps it fixed
        // after init.
        textGravityType = mTypeArray.getInt(4, 1)
        // Defaults to ic_my_arrow; the left icon's visibility follows showArrow below, not whether
        // this id is valid.
        leftIconResId = mTypeArray.getResourceId(
            3,
            R.drawable.ic_my_arrow
        )
        // Defaults to ic_back; the right icon shows only when this id passes the check below.
        rightIconResId = mTypeArray.getResourceId(
            1,
            R.drawable.ic_back
        )
        //默认不显示
        showArrow = mTypeArray.getBoolean(0, false)
        mTypeArray.recycle()
        View.inflate(context, R.layout.view_leftimage_textinfo, this)
        binding.tvLeft.text = leftText
        binding.tvRight.hint = rightHint
        binding.tvRight.gravity = when (textGravityType) {
            3 -> Gravity.CENTER
            2 -> Gravity.RIGHT
            else -> Gravity.LEFT
        }
        if (leftIconResId > 0 && leftIconResId != R.color.c00000000) {
            binding.ivLeft.setImageResource(leftIconResId)
        }

        if (rightIconResId > 0 && rightIconResId != R.color.c00000000) {
            binding.ivRight.setImageResource(rightIconResId)
            binding.ivRight.visibility = VISIBLE
        } else {
            binding.ivRight.visibility = GONE
        }
        binding.arrowView.visibility = if (showArrow) VISIBLE else GONE
        binding.ivLeft.visibility = if (showArrow) VISIBLE else GONE
    }


    fun setText(string: String) {
        text = string
        binding.tvRight.text = text
        //有输入文字，不显示箭头
        if (text.isEmpty()) {
            binding.arrowView.visibility = if (showArrow) VISIBLE else GONE
        } else {
            binding.arrowView.visibility = GONE
        }
    }


}
