/*
 * Holds the integer type codes that each custom chat attachment passes to the CustomAttachment
 * constructor, so each code identifies one attachment kind.
 */
package com.elnoro.uichat.message

/**
 * 自定义消息附件类型
 */
class ChatAttachmentType {

    /**
     * These are compile-time constants, so their values are inlined wherever they are read.
     */
    companion object {
        //打招呼
        const val SAY_HELLO: Int = 13101

        //提示
        const val TIP: Int = 13102

        //通话
        const val CHAT_CONVERSATION: Int = 13103

        //添加微信号
        const val ADD_WECHAT: Int = 13104

        //礼物
        const val GIFT: Int = 13106

        //盲盒礼物
        const val BOX_GIFT: Int = 13107

        //用户解锁信息
        const val USER_UNLOCK: Int = 13108

        //表情
        const val EXPRESSION: Int = 13109

        //防诈骗
        const val FRAUD: Int = 13111
    }

}
