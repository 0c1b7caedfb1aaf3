/*
 * Handles two clicks in an EditSexFragment, chosen by caseIndex. Index 0 asks for confirmation of
 * the gender change, and any other index leaves the page.
 */
package com.elnoro.app.mine.ui

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.bralefen.R
import com.elnoro.baselibrary.view.dialog.showConfirmDialog

/**
 * EditSexFragment 中的点击事件：
 * case 0 弹出「确认修改性别 ？」确认对话框，其他情况返回上一页。
 */
class EditSexConfirmClickListener(private val fragment: EditSexFragment, private val caseIndex: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (caseIndex) {
            0 -> {
                Tracker.onClick(v)
                // The message is formatted with fragment.genderText, which SexSelectClickListener
                // sets. The actual change is left to EditSexConfirmCallback.
                showConfirmDialog(
                    fragment.requireContext(),
                    "确认修改性别 ？",
                    fragment.getString(R.string.edit_sex_tips_btn, fragment.genderText),
                    EditSexConfirmCallback(fragment)
                )
            }

            else -> {
                Tracker.onClick(v)
                fragment.pop()
            }
        }
    }
}
