/*
 * Handles taps on push notifications by copying each usable payload entry into an Intent and
 * launching ElnoroPushActivity. The keys in the companion object are the same ones
 * ElnoroPushContentProvider writes into outgoing payloads, so sessionType and sessionID reach that
 * activity as extras. cleanMixPushNotifications only logs and returns true.
 */
package com.elnoro.app.im

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.elnoro.app.ElnoroPushActivity
import com.elnoro.baselibrary.utils.logDebug
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler

class ElnoroMixPushMessageHandler: MixPushMessageHandler {
    companion object {
        const val PAYLOAD_SESSION_TYPE = "sessionType"
        const val PAYLOAD_SESSION_ID = "sessionID"
    }

    override fun cleanMixPushNotifications(pushType: Int): Boolean {
        logDebug(
            this,
            "parseIntent" + "cleanMixPushNotifications:" + pushType
        )
        return true
    }

    override fun onNotificationClicked(
        context: Context?,
        payload: Map<String, String>?
    ): Boolean {
        logDebug(
            this,
            "parseIntent" + "onNotificationClicked:" + payload
        )
        // A null or empty payload starts no activity, yet the method returns true, the same as
        // when an activity is launched.
        if (payload == null || payload.isEmpty()) {
            return true
        }
        // 直接使用payload的方式
        val intent = Intent(context, ElnoroPushActivity::class.java)
        for ((key, value) in payload) {
            // Entries whose key or value is null or empty are skipped, so the activity never
            // receives blank extras.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                intent.putExtra(key, value)
            }
        }
        // CLEAR_TOP plus SINGLE_TOP reuses a running ElnoroPushActivity rather than stacking a
        // new one. NEW_TASK lets a non-Activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // If context is null the intent is built but nothing is started, and the method still
        // returns true.
        context?.startActivity(intent)
        return true
    }
}
