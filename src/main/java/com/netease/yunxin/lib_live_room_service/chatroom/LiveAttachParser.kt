/*
 * Turns chat room attachment text into typed attachment objects. parse normalizes the input first:
 * text that does not start with "{" or "[" is treated as Base64-encoded GZIP data and unpacked by
 * decodeJson. doParse then reads the type code and hands the plain JSON to the parser for that
 * code. Codes with no branch yield null.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import android.annotation.SuppressLint
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser
import org.json.JSONObject
import android.util.Base64
import android.util.Base64InputStream
import java.io.ByteArrayInputStream
import java.util.zip.GZIPInputStream

open class LiveAttachParser : MsgAttachmentParser {

    @SuppressLint("UsingALog")
    override fun parse(json: String): MsgAttachment? {
        // Decoding has to come before doParse, because the type lookup and every parser below
        // expect plain JSON text.
        val preProcessJson = preProcess(json)
        return doParse(preProcessJson)
    }

    // 非 JSON 文本视为压缩编码后的消息体，需要先解码
    @SuppressLint("UsingALog")
    fun preProcess(json: String): String {
        return if (!isJson(json)) decodeJson(json) else json
    }

    @SuppressLint("UsingALog")
    fun doParse(finalJson: String): MsgAttachment? {
        // The type code is read from the plain JSON, and the when block below picks the parser for
        // that code. when stops at the first matching branch.
        val msgType = JsonUtils.getType(finalJson)
        var attachment: MsgAttachment? = null
        when (msgType) {
            //消息类型
            CustomAttachmentType.CHAT_USER_ENTER -> {
                attachment = UserEnterParser.parse(finalJson)
            }
            CustomAttachmentType.CHAT_ROOM_TEXT -> {
                attachment = JsonUtils.toMsgAttachment(finalJson, TextWithRoleAttachment::class.java)
            }
            CustomAttachmentType.CHAT_FLY_TEXT ->{
                // Branches that build a JSONObject throw org.json's JSONException on malformed
                // text. Nothing here catches it, so the exception leaves parse.
                attachment = FlyParser.parse(JSONObject(finalJson))
            }
            CustomAttachmentType.CHAT_WORLD_BULLETIN -> {
                attachment =  WorldParser.parse(JSONObject(finalJson))
            }
            CustomAttachmentType.CHAT_LIVE_WORLD_RANK_REWARD_MSG -> {
                attachment = RankWorldParser.parse(JSONObject(finalJson))
            }
            CustomAttachmentType.CHAT_GIFT_TYPE -> {
                attachment = GiftParser.parse(JSONObject(finalJson))
            }
            CustomAttachmentType.STOP_LIVE ->{
                attachment = StopLiveParser.parse(finalJson)
            }
            CustomAttachmentType.CHAT_SYNC ->{
                attachment = MultiSyncParser.parse(JSONObject(finalJson))
            }
            CustomAttachmentType.NOTICE_CHAT_ROOM_TEXT ->{
                attachment = NoticeParser.parse(JSONObject(finalJson))
            }
            CustomAttachmentType.CHAT_USER_BEHAVIOR ->{
                attachment = UserBehaviorParser.parse(finalJson)
            }
            CustomAttachmentType.CHAT_LIVE_SYSTEM_MSG ->{
                attachment = RoomSystemMsgParser.parse(finalJson)
            }
            CustomAttachmentType.CHAT_LIVE_ALERT ->{
                attachment = LiveAlertParser.parse(finalJson)
            }
            CustomAttachmentType.CHAT_STOP_LIVE -> {
                // This parser is given the type constant itself, not the message JSON.
                attachment = ChatStopLiveParser.parse(CustomAttachmentType.CHAT_STOP_LIVE)
            }
            CustomAttachmentType.COMMAND_TYPE_HEADLINES -> {
                attachment = HeadlinesParser.parse(JSONObject(finalJson))
            }
            CustomAttachmentType.CHAT_LIVE_BEANS ->{
                attachment = BeanSyncParser.parse(finalJson)
            }
            CustomAttachmentType.CHAT_LIVE_WORLD_REDPACKET -> {
                attachment = RedPacketWorldParser.parse(JSONObject(finalJson))
            }
            CustomAttachmentType.CHAT_LIVE_PRAISE -> { attachment = PraiseParser.parse(JSONObject(finalJson))  }
            CustomAttachmentType.CHAT_USERUPGRADE -> { attachment = UserUpgradeParser.parse(JSONObject(finalJson))  }
            CustomAttachmentType.CHAT_GUARDUPGRADE -> {
                // Guard upgrades reuse the user-upgrade parser, and the result is then retagged
                // with the guard type. A null result, or a result of any other class, is passed on
                // unchanged.
                val parse = UserUpgradeParser.parse(JSONObject(finalJson))
                if(parse is UserUpgradeAttachment){
                    (parse.setType(CustomAttachmentType.CHAT_GUARDUPGRADE))
                }
                attachment = parse
            }
            CustomAttachmentType.MESSAGE_TYPE_LINK_MIC_INVITE -> attachment = (LinkMicInviteParser.parseJson(finalJson))
            CustomAttachmentType.COMMAND_DIALOG -> attachment = RoomDialogAttachment(JSONObject(finalJson))
            // These codes are matched as literal numbers rather than named constants.
            11028 -> attachment = RoomBeckoningMsgParser.parse(finalJson)
            11029 -> attachment = RoomWebMsgParser.parse(finalJson)
            // 通话聊天室的剩余秒数
            13007 -> attachment = RestSecondsMsgParser.parse(finalJson)
        }


        // This is null when the code matches no branch or when the chosen parser returns null.
        return attachment;
    }



}

// 先 Base64 解码，再 GZIP 解压
@SuppressLint("UsingALog")
internal fun decodeJson(json: String): String {
    // Base64 text is decoded as the stream is read, then GZIP-inflated, and the bytes are read
    // whole into a String. use closes each stream even on failure. Input that is not valid GZIP
    // makes GZIPInputStream throw an IOException.
    return Base64InputStream(ByteArrayInputStream(json.toByteArray()), Base64.DEFAULT).buffered().use { base ->
        GZIPInputStream(base).buffered().use { input ->
            String(input.readBytes())
        }
    }
}


/**
 * Only the first character is checked. "{...}" and "[...]" count as JSON. " {..." with leading
 * whitespace returns false, and so does an empty string, so both are sent to decoding.
 */
fun isJson(str: String): Boolean {
    if (str.isNotEmpty()) {
        when (str[0]) {
            '{' -> return true
            '[' -> return true
        }
    }
    return false
}
