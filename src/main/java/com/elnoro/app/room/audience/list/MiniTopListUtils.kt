/*
 * Holds the top-list bottom dialog and the pager state in singleton fields shared across the room
 * screens. show builds and displays a new dialog, and dismiss closes it together with WebViewJump.
 */
package com.elnoro.app.room.audience.list

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.elnoro.app.room.audience.adapter.TopListVpAdapter
import com.elnoro.app.utils.WebViewJump
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.isFastClick
import com.elnoro.chat.R
import com.elnoro.home.viewpager.HomeViewPager

object MiniTopListUtils {

    var vpAdapter: TopListVpAdapter? = null
    var viewPager: HomeViewPager? = null

    /**
     * Written by MiniTopListPageListener whenever a page is selected.
     */
    var currentPosition = 0

    val tabTitles = arrayOf("小时榜", "周星榜")

    @SuppressLint("StaticFieldLeak")
    var dialog: CustomDialog? = null

    fun dismiss() {
        dialog?.dismiss()
        WebViewJump.dismiss()

    }

    /**
     * context must be an AppCompatActivity or the cast throws. The call returns early when
     * isFastClick(1000) is true, and otherwise each call replaces the stored dialog with a new one
     * 500 dp tall.
     */
    fun show(context: Context, con: String?) {
        if (isFastClick(1000)) return
        dialog = CustomDialog.build(
            context as AppCompatActivity,
            R.layout.top_list_dialog, TopListDialogListener(con, context)
        ).apply {
            setAlign(CustomDialog.ALIGN.BOTTOM)
            height = 500.dp2px()
        }
        dialog?.show()
    }
}
