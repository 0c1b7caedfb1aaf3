/*
 * Pulls versioned sync sections from the server in one request and turns the reply into
 * MultiSyncData. requestSuspend wraps request in a coroutine: request puts every SyncKey from the
 * map into the body, and its listener parses the reply against that same map. A section is kept
 * only when its version is newer than the caller's SyncKey, and the new version and exists flag
 * are written back into that SyncKey, so the map carries state between pulls. Failure, cancel,
 * empty input or no newer section all reach the callback as null.
 */
package com.netease.biz_live.yunxin.live.anchor.viewmodel

import com.engine.utils.JSONUtils
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.HttpRequest
import com.bralefen.network.Request.JsonPostRequest
import com.elnoro.app.sync.MultiSyncData
import com.elnoro.app.sync.SyncKey
import com.elnoro.app.sync.SyncValue
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * An empty map sends no request and calls syncCallback with null.
 */
private fun request(syncParams: MutableMap<String, SyncKey>, syncCallback: SyncCallback) {
    if (syncParams.isEmpty()) {
        syncCallback.onResponse(null)
        return
    }
    val listener: MultiSyncRequestListener = object : MultiSyncRequestListener() {
        // Parsing runs in the async callback; the inherited onResponse stays empty.
        override fun onAsyncResponse(response: JSONObject?) {
            val data: MultiSyncData? = parseSyncData(response) // parse data from json
            syncCallback.onResponse(data)
        }

        // Any failure is reported as null, the same result as "nothing new", so callers cannot
        // tell the two apart.
        override fun onFailure(e: HttpError?, errno: Int, msg: String?, jsonObject: JSONObject?) {
            syncCallback.onResponse(null)
        }

        /**
         *  parse data from json
         * @param response
         * @return
         */
        private fun parseSyncData(response: JSONObject?): MultiSyncData? {
            // The listener's cancel flag turns a late reply into null.
            if (cancel) {
                return null
            }
            if (response == null) {
                return null
            }
            val dataObj = response.optJSONObject("data")
            if (dataObj == null) {
                return null
            }
            val t = response.optLong("time")
            val syncMap = HashMap<String, SyncValue>() // TODO: i need a frozenMap
            // Starts at the maximum so the smallest callfreq among accepted sections wins, e.g.
            // sections with 30 and 10 give 10.
            var callFreq = Long.MAX_VALUE
            val iter = dataObj.keys()
            while (iter.hasNext()) {
                val key = iter.next()
                val syncParam = syncParams[key]
                val ele = dataObj.optJSONObject(key)
                if (ele == null) {
                    continue  // can this break ?
                }
                val elementCallFreq = ele.optLong("callfreq")
                val exists = ele.optBoolean("exists")
                val id = ele.optString("id")
                val v = ele.optLong("v")
                val data = ele.optJSONObject("data")
                // Skips keys the caller did not ask for, version 0 (missing "v") and sections
                // without a data object.
                if (syncParam == null || v == 0L || data == null) {
                    continue
                }
                // The caller's SyncKey is changed in place; its version advances even if the
                // section is then dropped below, e.g. stored 5 and received 7 leaves 7 either way.
                if (syncParam!!.v < v) { // compare data version
                    syncParam!!.v = v
                    // An empty data object only counts when the key was already marked as
                    // existing.
                    if (data.length() == 0 && !syncParam!!.exist) {
                        continue // invalid section
                    }
                    syncParam!!.exist = exists // update exist data or copy a new syncParam ?
                    if (elementCallFreq < callFreq) {
                        callFreq = elementCallFreq
                    }
                    syncMap[key] = SyncValue(syncParam, data)
                }
            }
            if (syncMap.size > 0) {
                if (cancel) {
                    return null
                }
                // A missing or zero callfreq reads as 0 and becomes 1 here.
                callFreq = callFreq.coerceAtLeast(1)
                callFreq = callFreq.coerceAtMost(Long.MAX_VALUE) // prevent the system saved data overflow
                return MultiSyncData(t, callFreq, syncMap)
            }
            return null
        }
    }
    val sb = StringBuffer().append(HttpConstant.Sync.multiSync)
    val jsonObject = JSONObject()
    val jsonArray = JSONArray()
    // Body is {"data":[...]} with one toJSON entry per SyncKey; map keys are not sent, so the
    // reply is matched by the keys it returns.
    for ((_, value) in syncParams) {
        jsonArray.put(value.toJSON())
    }
    jsonObject.put("data", jsonArray)
    val request: HttpRequest<JSONObject> = JsonPostRequest(sb.toString(), listener, jsonObject.toString())
    // Retries are off, so one failure gives one null result.
    request.setRetry(false)
    HttpClient.addRequest(request)
}

/**
 * Sync key for pk scores
 */
const val KEY_PK_SCORES = "pk_scores"

/**
 * Tag for pk scores
 */
const val PK_SCORE_TAG = "pkScore"

/**
 * Only "pk_scores" is turned into a PkScores object; any other key gives null.
 */
private fun covertToBean(key: String, data: JSONObject): Any? {
    return when (key) {
        "pk_scores" -> return JSONUtils.fromJson(PkScores::class.java, data.toString())
        else -> null
    }
}

/**
 * Suspends until the callback fires and resumes with its value, null included; the cancellation
 * handler does nothing.
 */
suspend fun requestSuspend(syncParams: MutableMap<String, SyncKey>): MultiSyncData? = suspendCancellableCoroutine{
    // nothing to release on cancellation
    it.invokeOnCancellation { }
    request(syncParams,object : SyncCallback{
        override fun onResponse(data: MultiSyncData?) {
            it.resume(data)
        }
    })
}
