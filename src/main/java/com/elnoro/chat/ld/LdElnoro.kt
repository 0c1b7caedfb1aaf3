/*
 * Sends analytics events and account logins to two SDKs. QHStatAgent gets every event with its
 * parameters turned into strings. AppLog gets the same event either bare or with a JSON object of
 * parameters. All the event methods call trackEvent, and instance and tracker both return this
 * object, so every name a caller uses reaches the same path. The device id properties read LDSdk
 * again on each access.
 */
package com.elnoro.chat.ld

import android.content.Context
import com.bytedance.applog.AppLog
import com.qihoo.sdk.report.QHStatAgent
import com.qihoo360.ld.sdk.LDSdk
import org.json.JSONException
import org.json.JSONObject

object LdElnoro {

    var accountId: String = ""
    var deviceId: String = ""

    /** The instance under the names its callers use. */
    val instance: LdElnoro get() = this
    val tracker: LdElnoro get() = this

    /** The device's ids from the LD SDK: no IMEI where there is none. */
    val imei: String? get() = LDSdk.getImei()
    /**
     * An empty string stands in when the SDK returns null, while imei stays nullable.
     */
    val oaid: String get() = LDSdk.getOAID() ?: ""
    val m2: String get() = LDSdk.getM2() ?: ""

    fun accountLogin(account: String) {
        QHStatAgent.onAccountLogin(account)
    }

    /** The signed-in account, as accountLogin. */
    fun setUid(uid: String?) = accountLogin(uid ?: "")

    // The event under the other names its callers use; each is trackEvent.
    fun onEvent(context: Context, event: String, paramsMap: Map<String, Any?>?) = trackEvent(context, event, paramsMap)
    fun logEvent(context: Context, event: String, paramsMap: Map<String, Any?>?) = trackEvent(context, event, paramsMap)
    fun reportEvent(context: Context, event: String, paramsMap: Map<String, Any?>?) = trackEvent(context, event, paramsMap)
    fun track(context: Context, event: String, paramsMap: Map<String, Any?>?) = trackEvent(context, event, paramsMap)
    fun upload(context: Context, event: String, paramsMap: Map<String, Any?>?) = trackEvent(context, event, paramsMap)
    fun report(context: Context, event: String, paramsMap: Map<String, Any?>?) = trackEvent(context, event, paramsMap)
    fun onClick(context: Context, event: String, paramsMap: Map<String, Any?>?) = trackEvent(context, event, paramsMap)
    fun onClickEvent(context: Context, event: String, paramsMap: Map<String, Any?>?) = trackEvent(context, event, paramsMap)
    fun onLdEvent(context: Context, event: String, paramsMap: Map<String, Any?>?) = trackEvent(context, event, paramsMap)
    fun toLd(context: Context, event: String, paramsMap: Map<String, Any?>?) = trackEvent(context, event, paramsMap)
    fun eventTrackingV2(context: Context, event: String, paramsMap: Map<String, Any?>?) = trackEvent(context, event, paramsMap)

    fun trackEvent(context: Context, event: String, paramsMap: Map<String, Any?>?) {

        // QHStatAgent takes a String-to-String map, so each value becomes its toString and a null
        // value becomes an empty string. A null paramsMap leaves this map empty, but the event is
        // still sent.
        val bdMap = HashMap<String, String>()
        paramsMap?.let { map ->
            for ((key, value) in map) {
                bdMap[key] = value?.toString() ?: ""
            }
        }
        QHStatAgent.onEvent(context, event, bdMap)

        // AppLog gets the bare event whether paramsMap is null or empty.
        if (paramsMap.isNullOrEmpty()) {
            AppLog.onEventV3(event)
        } else {
            val params = JSONObject()
            try {
                for ((key, value) in paramsMap) {
                    // Doubles are cut toward zero before going into the JSON, so 3.9 becomes 3 and
                    // -2.5 becomes -2. Other values go in unchanged, and null becomes an empty
                    // string.
                    if (value is Double) {
                        params.put(key, value.toInt())
                    } else {
                        params.put(key, value ?: "")
                    }
                }
            } catch (e: JSONException) {
                // A JSONException ends the loop at the failing key, so params keeps only the
                // entries put before it, and the event is still sent.
                e.printStackTrace()
            }
            AppLog.k(event, params, 0)
        }
    }
}
