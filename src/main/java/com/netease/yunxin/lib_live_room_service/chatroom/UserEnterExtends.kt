/*
 * Carries the sender profile of a room-entry message: level, identity, fan and guard nameplates,
 * mount, VIP data and a fly_screen flag. UserEnterAttachment reads its level and mount from here.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.bralefen.bean.FansNameplate
import com.bralefen.bean.GuradNameplate
import com.bralefen.bean.VipInfoResultBean
import com.bralefen.lashou.model.list.MountBean

class UserEnterExtends(
    val level: Int,
    val level_name: String,
    val uid: String,
    val nickname: String,
    val fly_screen: Boolean? = false,
    val fans_nameplate: FansNameplate?,
    val mount: MountBean?,
    val guardInfo: List<GuradNameplate>? = null,
    val vipInfo: VipInfoResultBean?, //用户vip信息
)
