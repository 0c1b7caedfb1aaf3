package com.elnoro.app.gift

import androidx.appcompat.app.AppCompatActivity
import com.elnoro.app.R
import com.elnoro.baselibrary.view.dialog.showConfirmDialog

/** The room red packet's pop-ups. */
object XPopUtils {
    /** The rules of room red packets, with one button. */
    fun showRule(activity: AppCompatActivity) {
        showConfirmDialog(activity, "红包规则", activity.getString(R.string.room_red_packet_rule_text), cancelText = "")
    }
}
