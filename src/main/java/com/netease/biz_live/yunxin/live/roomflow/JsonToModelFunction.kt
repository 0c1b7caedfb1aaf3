package com.netease.biz_live.yunxin.live.roomflow

import org.json.JSONObject

/**
 * Calling invoke always throws UnsupportedOperationException, whatever the JSON.
 */
class JsonToModelFunction : (JSONObject) -> Any? {

    // Template of a lambda with a reified type; it only works when inlined, so a direct call fails.
    override fun invoke(json: JSONObject): Any? {
        json.toString()
        throw UnsupportedOperationException()
    }
}
