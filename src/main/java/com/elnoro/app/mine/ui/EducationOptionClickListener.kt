/*
 * Makes the education options in an EditSchoolFragment behave as a single choice. Each caseIndex
 * maps to one option: 0, 1 and 2 are the first three, and any other index is the master option. On
 * a click, everything is cleared, then one option and its icon are marked and the matching label
 * is stored on the fragment.
 */
package com.elnoro.app.mine.ui

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnoro.chat.databinding.FragmentEditSchoolBinding

/**
 * EditSchoolFragment 中学历选项的点击事件。
 * 先重置所有选项，再选中当前项、按 view 设置对应图标的可见性，并记录所选学历。
 */
class EducationOptionClickListener(
    private val fragment: EditSchoolFragment,
    private val list: ArrayList<View>,
    private val listIcon: ArrayList<View>,
    private val binding: FragmentEditSchoolBinding,
    private val view: View,
    private val caseIndex: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (caseIndex) {
            0 -> {
                Tracker.onClick(v)
                // The reset has to run first. Otherwise an option selected earlier would keep its
                // selected state next to the new one.
                fragment.resetSelection(list, listIcon)
                binding.secretOption.isSelected = true
                // The icon takes whatever visibility the passed view currently has, not a fixed
                // value.
                binding.secretIcon.visibility = view.visibility
                // This fragment field holds the chosen label for later use.
                fragment.education = "保密"
            }

            1 -> {
                Tracker.onClick(v)
                fragment.resetSelection(list, listIcon)
                binding.juniorCollegeOption.isSelected = true
                binding.juniorCollegeIcon.visibility = view.visibility
                fragment.education = "专科"
            }

            2 -> {
                Tracker.onClick(v)
                fragment.resetSelection(list, listIcon)
                binding.bachelorOption.isSelected = true
                binding.bachelorIcon.visibility = view.visibility
                fragment.education = "本科"
            }

            else -> {
                Tracker.onClick(v)
                fragment.resetSelection(list, listIcon)
                binding.masterOption.isSelected = true
                binding.masterIcon.visibility = view.visibility
                fragment.education = "硕士"
            }
        }
    }
}
