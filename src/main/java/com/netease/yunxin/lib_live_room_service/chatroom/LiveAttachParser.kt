package com.netease.yunxin.lib_live_room_service.chatroom

import android.annotation.SuppressLint
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser
import org.json.JSONObject

open class LiveAttachParser : MsgAttachmentParser {

    @SuppressLint("UsingALog")
    override fun parse(json: String): MsgAttachment? {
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
        val msgType = JsonUtils.getType(finalJson)
        var attachment: MsgAttachment? = null
        when (msgType) {
            //消息类型
            304 -> {
                attachment = UserEnterParser.parse(finalJson)
            }
            15 -> {
                attachment = JsonUtils.toMsgAttachment(finalJson, TextWithRoleAttachment::class.java)
            }
            10001 ->{
                attachment = FlyParser.parse(JSONObject(finalJson))
            }
            10008 -> {
                attachment =  WorldParser.parse(JSONObject(finalJson))
            }
            10009 -> {
                attachment = RankWorldParser.parse(JSONObject(finalJson))
            }
            60 -> {
                attachment = GiftParser.parse(JSONObject(finalJson))
            }
            3 ->{
                attachment = StopLiveParser.parse(finalJson)
            }
            242 ->{
                attachment = MultiSyncParser.parse(JSONObject(finalJson))
            }
            119 ->{
                attachment = NoticeParser.parse(JSONObject(finalJson))
            }
            10004 ->{
                attachment = UserBehaviorParser.parse(finalJson)
            }
            10005 ->{
                attachment = RoomSystemMsgParser.parse(finalJson)
            }
            10007 ->{
                attachment = LiveAlertParser.parse(finalJson)
            }
            11011 -> {
                attachment = StopLiveParser2.parse(11011)
            }
            11015 -> {
                attachment = HeadlinesParser.parse(JSONObject(finalJson))
            }
            11016 ->{
                attachment = BeanSyncParser.parse(finalJson)
            }
            11017 -> {
                attachment = RedPacketWorldParser.parse(JSONObject(finalJson))
            }
            11021 -> { attachment = PraiseParser.parse(JSONObject(finalJson))  }
            11022 -> { attachment = UserUpgradeParser.parse(JSONObject(finalJson))  }
            11023 -> {
                val parse = UserUpgradeParser.parse(JSONObject(finalJson))
                if(parse is UserUpgradeAttachment){
                    (parse.setType(11023))
                }
                attachment = parse
            }
            11025 -> attachment = (LinkMicInviteParser.parseJson(finalJson))
            CustomAttachmentType.COMMAND_DIALOG -> attachment = RoomDialogAttachment(JSONObject(finalJson))
            11028 -> attachment = RoomBeckoningMsgParser.parse(finalJson)
            11029 -> attachment = RoomWebMsgParser.parse(finalJson)
            // 通话聊天室的剩余秒数 (the code is this build's own: no file names it)
            13007 -> attachment = RestSecondsMsgParser.parse(finalJson)
        }


        return attachment;
    }



}
