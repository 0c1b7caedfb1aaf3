/*
 * Sets the gender choice in an EditSexFragment. Index 0 picks male and any other index picks
 * female. Each click writes a code and a display text to the fragment and sets the two options'
 * selected states so that exactly one stays selected.
 */
package com.elnoro.app.mine.ui

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnoro.chat.databinding.FragmentEditSexBinding

/**
 * EditSexFragment 中的性别选项点击事件：case 0 选择男（M），其他情况选择女（F）。
 * 同时切换两个选项的 selected 状态。
 */
class SexSelectClickListener(
    private val fragment: EditSexFragment,
    private val binding: FragmentEditSexBinding,
    private val caseIndex: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (caseIndex) {
            0 -> {
                Tracker.onClick(v)
                // genderCode holds the short code. genderText holds the label that
                // EditSexConfirmClickListener later puts into its dialog message.
                fragment.genderCode = "M"
                fragment.genderText = "男"
                binding.femaleOption.isSelected = false
                binding.maleOption.isSelected = true
            }

            else -> {
                Tracker.onClick(v)
                fragment.genderCode = "F"
                fragment.genderText = "女"
                binding.femaleOption.isSelected = true
                binding.maleOption.isSelected = false
            }
        }
    }
}
