/*
 * Click handler for a guard purchase button: it records the click, sends an analytics event
 * carrying the title of the current guard charge info, then starts payment through
 * MiniGuardChargeUtils for the user and guard type. Type 0 sends the open-payment event, any other
 * type the renewal event.
 */
package com.elnoro.app.mine.utils

import android.content.Context
import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnoro.chat.ld.LdElnoro
import kotlin.collections.mapOf

class GuardPayClickListener(private val activity:Context,private val guardChargeUtils: MiniGuardChargeUtils,private val uid:String,private val anchorName:String,private val guardType:String?,private val type:Int):View.OnClickListener{
    override  fun onClick(v: View?) {
        Tracker.onClick(v)
        // A missing charge info or title is sent as an empty string.
        val title = guardChargeUtils.guardChargeInfo?.title ?: ""
        when (type) {
            0 -> {
                val props = mapOf(
                    "guard_pay_ck___time" to title,
                )
                LdElnoro.trackEvent(activity,"guard_open_pay_ck",props)
            }
            else -> {
                val props = mapOf(
                    "guard_renew_ck___time" to title,
                )
                LdElnoro.trackEvent(activity,"guard_renew_pay_ck",props)
            }
        }

        guardChargeUtils.startPay(activity,uid,guardType)
    }
}
