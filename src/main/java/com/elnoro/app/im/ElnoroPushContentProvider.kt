/*
 * Builds the extra data attached to push notifications for outgoing messages. getPushPayload
 * passes the message to getPayload. getPayload records the session type and the id the receiver
 * should open, then adds two nested entries, hwField and oppoField, each carrying the same pair
 * inside a click action. getPushContent returns null, so no custom notification text is supplied
 * here.
 */
package com.elnoro.app.im

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import org.json.JSONException
import org.json.JSONObject

class ElnoroPushContentProvider : CustomPushContentProvider {
    private fun getPayload(message: IMMessage?): Map<String, Any>? {
        if (message == null) {
            return null
        }

        val payload: MutableMap<String, Any> = HashMap()
        //1、增加跳聊天页面的sessionId和sessionType
        val sessionType = message.sessionType.value
        payload[ElnoroMixPushMessageHandler.PAYLOAD_SESSION_TYPE] = sessionType
        var sessionId: String
        // For a team chat the id is the team's sessionId. For P2P it is the sender's account,
        // which is the peer the recipient chats with. Other session types get an empty id, which
        // is left out as sessionID but still passed to both nested fields.
        sessionId =
            if (message.sessionType == SessionTypeEnum.Team) {
                message.sessionId
            } else if (message.sessionType == SessionTypeEnum.P2P) {
                message.fromAccount
            } else {
                ""
            }
        if (!TextUtils.isEmpty(sessionId)) {
            payload[ElnoroMixPushMessageHandler.PAYLOAD_SESSION_ID] = sessionId
        }
        //2、增加华为的intent协议字段
        setHwField(payload, sessionType, sessionId)
        //3、增加oppo的扩展参数
        setOppoField(payload, sessionType, sessionId)
        return payload
    }

    private fun setHwField(
        pushPayload: MutableMap<String, Any>,
        sessionType: Int,
        sessionId: String?
    ) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("pushscheme://com.huawei.codelabpush/deeplink")
        intent.putExtra(ElnoroMixPushMessageHandler.PAYLOAD_SESSION_ID, sessionId)
        intent.putExtra(ElnoroMixPushMessageHandler.PAYLOAD_SESSION_TYPE, sessionType)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The intent, with its data URI, both extras and the CLEAR_TOP flag, is turned into an
        // intent-scheme string and stored as click_action.intent with type 1.
        val intentUri = intent.toUri(Intent.URI_INTENT_SCHEME)
        val clickAction = JSONObject()
        val hwField = JSONObject()
        try {
            clickAction.putOpt("type", 1)
                .putOpt("intent", intentUri)
            hwField.putOpt("click_action", clickAction)
            pushPayload["hwField"] = hwField
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun setOppoField(
        pushPayload: MutableMap<String, Any>,
        sessionType: Int,
        sessionId: String?
    ) {
        val oppoField: MutableMap<String, Any> = HashMap()
        oppoField["click_action_type"] = 1
        oppoField["click_action_activity"] = "com.oppo.codelabpush.intent.action.test"
        val params = JSONObject()
        try {
            params.putOpt("sessionID", sessionId).putOpt("sessionType", sessionType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // action_parameters is stored as a JSON string, not as a nested object, whereas hwField is
        // put in the map as a JSONObject.
        oppoField["action_parameters"] = params.toString()
        pushPayload["oppoField"] = oppoField
    }

    override fun getPushContent(message: IMMessage?): String? {
        return null
    }

    override fun getPushPayload(message: IMMessage?): Map<String, Any>? {
        return getPayload(message)
    }
}
