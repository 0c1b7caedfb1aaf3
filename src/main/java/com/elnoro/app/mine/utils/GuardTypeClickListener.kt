/*
 * Click handler that picks one of two guard type names by its type (0 or any other value), resets
 * the guard LiveData to 0, stores the name on MiniGuardChargeUtils both as a field and through
 * setGuardType, then starts the guard flow for the user and anchor.
 */
package com.elnoro.app.mine.utils

import android.content.Context
import android.view.View
import com.bytedance.applog.tracker.Tracker

class GuardTypeClickListener(private val guardChargeUtils: MiniGuardChargeUtils,private val activity:Context,private val uid:String,private val anchorName:String,private val type:Int):View.OnClickListener{
    override  fun onClick(v: View?) {
        Tracker.onClick(v)
        val guardTypeName = when (type) {
            0 -> "\u771f\u7231\u5b88\u62a4"
            else -> "\u8d85\u7ea7\u5b88\u62a4"
        }
        guardChargeUtils.guardLiveData.value = 0
        guardChargeUtils.guardTypeName = guardTypeName
        guardChargeUtils.setGuardType(guardTypeName)
        guardChargeUtils.startGuard(activity, uid, anchorName)
    }
}
