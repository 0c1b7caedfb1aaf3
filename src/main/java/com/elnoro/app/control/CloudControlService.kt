package com.elnoro.app.control

import com.bralefen.LiveServiceNetX
import com.bralefen.network.HttpConstant
import org.json.JSONObject

/**
 * @package : com.elnoro.app.control
 *
 * @description : 处理操控内容
 */
object CloudControlService : LiveServiceNetX<JSONObject, ControlParam>(
        "https://${HttpConstant.HOST_SETTING}/config/multi",
        { json -> json },
        JSONObject::class.java) {
}
