/*
 * Listens for messages of content type 11013 and saves the user info each one carries as the
 * current user. Messages without extends.userInfo are skipped.
 */
package com.elnoro.app

import com.engine.utils.JSONUtils
import com.bralefen.bean.AuchorMeBean
import com.bralefen.user.UserUtils
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

class UserUpgradeFlowCollector {

    suspend fun startCollect() {
        CommandFlow.p2pContentTypeFlow(11013).collect(object: FlowCollector<JSONObject> {
            override suspend fun emit(value: JSONObject) {
                val extends = value.optJSONObject("extends")
                // A missing extends or userInfo ends only this emission, and collection keeps
                // going.
                val userInfo = extends?.optJSONObject("userInfo") ?: return

                val user = JSONUtils.fromJson(
                        AuchorMeBean::class.java, userInfo.toString());
                UserUtils.saveUser(user);
            }
        })
    }
}
