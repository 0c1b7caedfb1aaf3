/*
 * Like (praise) attachment built from JSON. It shows user details, level, fans nameplate, guard
 * and VIP info, and how many times its text is shown.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.bralefen.bean.FansNameplate
import com.bralefen.bean.GuradNameplate
import com.bralefen.bean.VipInfoResultBean

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that
 * reflection-based mappers can use. Missing fields then keep these defaults, and the init block
 * still sets the type.
 */
@Keep
class PraiseAttachment(
    //自定义消息文案显示次数
    var times:Int = 1,
    //用户id
    val userid: String? = "",

    //用户昵称
    var nickname: String? = "",

    //文案内容
    var text: String? = "",

    // 等级名称
    var level_name: String? = "",

    // 等级
    var level: Int? = 0,

    //粉丝牌
    @SerializedName("fans_nameplate")
    var fans_nameplate: FansNameplate? = null,


    // 守护信息
    @SerializedName("guardInfo")
    var guardInfo: List<GuradNameplate>? = null,

    // 贵族信息
    @SerializedName("vipInfo")
    var vipInfo: VipInfoResultBean? = null


) : BaseCustomAttachment() {

    init {
        this.setType(CustomAttachmentType.CHAT_LIVE_PRAISE)
    }

    /**
     * Gson writes every field, and send is ignored.
     */
    override fun toJson(send: Boolean): String {
        return Gson().toJson(this)
    }
}
