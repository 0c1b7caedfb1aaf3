/*
 * Turns a JSON response string into a ChargeStatusEntity by reading its integer "code" and handing
 * the "data" object to a builder chosen for that code. jsonStatus is the only public entry point.
 * The private builders differ on missing data: some return null, while others still return an
 * entity that carries only its code. Any parsing error is printed and gives null.
 */
package com.elnoro.chat.entity.entity

import org.json.JSONObject

data class ChargeStatusEntity(val code: Int,
                              val msg: String,
                              val pay_status: Int = 0,
                              val pay_amount: Int = 0,
                              val pay_real_amount: Int = 0,
                              val reward_bean: Int = 0,
                              var hitSensitive: String? = "",
                              var title: String? = "",
                              var content: String? = "")

/**
 * Builds code 1 from the amounts, status and hit_sensitive in data, each defaulting to 0 or ""
 * when absent. msg is always empty here, so the outer msg is dropped. Returns null when data is
 * null.
 */
private fun jsonCharge(data: JSONObject?): ChargeStatusEntity? {
    try {
        if (data != null) {
            val pay_amount = data.optInt("pay_amount", 0)
            val pay_real_amount = data.optInt("pay_real_amount", 0)
            val reward_bean = data.optInt("reward_bean", 0)
            val pay_status = data.optInt("pay_status", 0)
            val hitSensitive = data.optString("hit_sensitive", "")
            return ChargeStatusEntity(code = 1,
                msg = "",
                pay_status = pay_status,
                pay_amount = pay_amount,
                pay_real_amount = pay_real_amount,
                reward_bean = reward_bean,
                hitSensitive = hitSensitive)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * Always gives code 6004, even when data is null. title and content are copied only when data has
 * a "title" key; otherwise they keep their "" defaults.
 */
private fun jsonDialog(data: JSONObject?): ChargeStatusEntity? {
    var entity: ChargeStatusEntity? = null
    try {
        entity = ChargeStatusEntity(6004, "")
        if (data != null && data.has("title")) {
            entity.title = data.optString("title")
            entity.content = data.optString("content")
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return entity
}

/**
 * Gives code 0 carrying only hitSensitive; returns null when data is null.
 */
private fun jsonFreeCharge(data: JSONObject?): ChargeStatusEntity? {
    try {
        if (data != null) {
            val hitSensitive = data.optString("hit_sensitive", "")
            return ChargeStatusEntity(code = 0, msg = "", hitSensitive = hitSensitive)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * data is never read, so the result holds only code 2202 and the outer msg.
 */
private fun jsonPayment(data: JSONObject?, msg: String): ChargeStatusEntity? {
    var entity: ChargeStatusEntity? = null
    try {
        entity = ChargeStatusEntity(2202, msg)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return entity
}


/**
 * Null or empty input returns null without parsing, and invalid JSON is caught and also gives
 * null.
 */
fun jsonStatus(json: String?): ChargeStatusEntity? {
    var entity: ChargeStatusEntity? = null
    if (json != null && !json.isEmpty()) {
        try {
            val jsonObject = JSONObject(json)
            // optInt gives 0 when "code" is missing, so such a response is routed to
            // jsonFreeCharge.
            val code = jsonObject.optInt("code")
            val msg = jsonObject.optString("msg", "")
            val data = jsonObject.optJSONObject("data")
            when (code) {
                2202 -> {
                    entity = jsonPayment(data, msg)
                }
                6004 -> {
                    entity = jsonDialog(data)
                }
                1 -> {
                    entity = jsonCharge(data)
                }
                0 -> {
                    entity = jsonFreeCharge(data)
                }
                else -> {
                    // Any other code keeps just code and msg; for example {"code":5,"msg":"x"}
                    // gives code 5 with msg "x".
                    entity = ChargeStatusEntity(code = code, msg = msg)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return entity
}
