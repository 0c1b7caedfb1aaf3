package com.elnoro.chat.ld

import android.content.Context
import com.bytedance.applog.AppLog
import com.qihoo.sdk.report.QHStatAgent
import org.json.JSONException
import org.json.JSONObject

object LdElnoro {

    var accountId: String = ""
    var deviceId: String = ""

    fun accountLogin(account: String) {
        QHStatAgent.onAccountLogin(account)
    }

    /**
     * Sends every event to both QHStatAgent and AppLog; null values become empty strings in both.
     */
    fun trackEvent(context: Context, event: String, paramsMap: Map<String, Any?>?) {

        val bdMap = HashMap<String, String>()
        paramsMap?.let { map ->
            for ((key, value) in map) {
                bdMap[key] = value?.toString() ?: ""
            }
        }
        QHStatAgent.onEvent(context, event, bdMap)

        // AppLog gets no parameter object for a null or empty map, while QHStatAgent always
        // receives a map, possibly empty.
        if (paramsMap.isNullOrEmpty()) {
            AppLog.onEventV3(event)
        } else {
            val params = JSONObject()
            try {
                for ((key, value) in paramsMap) {
                    // Doubles are truncated for AppLog only, e.g. 3.7 is sent as 3 while
                    // QHStatAgent sees "3.7".
                    if (value is Double) {
                        params.put(key, value.toInt())
                    } else {
                        params.put(key, value ?: "")
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AppLog.k(event, params, 0)
        }
    }
}
