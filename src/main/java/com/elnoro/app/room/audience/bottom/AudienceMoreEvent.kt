/*
 * Closed set of outcomes for opening and closing the VIP seat room; both failure variants carry a
 * message, which is optional only when opening fails.
 */
package com.elnoro.app.room.audience.bottom

sealed class AudienceMoreEvent {

    /**
     * 开启贵宾位房间-成功
     */
    object StartVipSeatSuccess : AudienceMoreEvent()

    /**
     * 开启贵宾位房间-失败
     */
    data class StartVipSeatFailed(val msg: String? = null)   : AudienceMoreEvent()

    /**
     * 关闭贵宾位房间-成功
     */
    object EndVipSeatSuccess                                :        AudienceMoreEvent()

    /**
     * 关闭贵宾位房间-失败
     */
    data class EndVipSeatFailed(val msg: String)            :       AudienceMoreEvent()
}
