package com.elnoro.chat.callcommon

/**
 * Sealed, so a when over CallEvent can cover CallFail, CallReject, CallCancel and CallTimeOut
 * without an else branch.
 */
sealed class CallEvent {
    /**
     * 通话失败事件
     *
     * @param code 错误码
     * @param msg 错误消息
     * @param title 错误消息标题
     * @param desc 错误消息描述
     * @param receiver 接收者
     */
    data class CallFail(
        val code: Int,
        val msg: String,
        val title: String?,
        val desc: String?,
        val receiver: String
    ) : CallEvent()

    /**
     * 通话拒绝事件
     *
     * @param name 拒绝对方的名字
     */
    data class CallReject (val name: String): CallEvent()


    /**
     * 通话取消
     *
     * @param name 取消对方的名字
     */
    data class CallCancel (val name: String): CallEvent()


    /**
     * 通话申请超时
     */

    object CallTimeOut:CallEvent()
}
