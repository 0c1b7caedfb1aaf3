/*
 * Binds the link-room quit endpoint on the living host to LiveServiceNetX, taking LeaveRtcParams
 * and expecting a Unit response.
 */
package com.elnoro.app.room.live

import com.bralefen.LiveServiceNetX
import com.bralefen.network.HttpConstant

/*
离开连麦
 */
class LeaveRtcService : LiveServiceNetX<Unit, LeaveRtcParams>(
    "https://${HttpConstant.HOST_LIVING}/linkRoom/quit",
    {},
    Unit::class.java
) {
    companion object {
        // 类加载时创建一个实例
        init {
            LeaveRtcService()
        }
    }
}
