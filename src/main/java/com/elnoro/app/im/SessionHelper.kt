/*
 * Each startP2PSession overload ends in the five-argument one. That method drops calls with no
 * context or account and otherwise opens the message screen with a shared session customization.
 * The customization carries the red-packet, shortcuts and WeChat actions; it is built on first
 * use, kept, and registered with the UI kit as the common one. Previews come from two places: the
 * recent-contact digest for the conversation list and getMsgDigest for single messages. Both hand
 * custom messages to their attachment's onMsgDigest.
 */
package com.elnoro.app.im

import android.content.Context
import com.bralefen.env.AppEnvLite
import com.elnoro.app.im.action.RedPacketAction
import com.elnoro.app.im.action.ShortcutsAction
import com.elnoro.uichat.ElnoroMessageActivity
import com.elnoro.uichat.action.WechatAction
import com.elnoro.uichat.message.CustomAttachment
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.recent.RecentCustomization
import com.netease.nim.uikit.api.model.session.SessionCustomization
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact

/**
 * Opens one-to-one chats and gives the chat screens and the conversation list their customizations.
 */
object SessionHelper {

    /**
     * Stays null until the first getP2pCustomization call fills it.
     */
    private var p2pCustomization: SessionCustomization? = null

    private val recentCustomization by lazy {
        object : RecentCustomization() {
            override fun getDefaultDigest(recent: RecentContact): String {
                // Custom messages show their attachment's own digest; the rest the common one.
                val attachment = recent.attachment as? CustomAttachment
                return if (recent.msgType == MsgTypeEnum.custom && attachment != null) {
                    attachment.onMsgDigest()
                } else {
                    super.getDefaultDigest(recent)
                }
            }
        }
    }

    fun startP2PSession(context: Context?, account: String?) {
        // An empty from and p2pType 0 ask for none of the call or exchange actions.
        startP2PSession(context, account, null, "", 0)
    }

    fun startP2PSession(context: Context?, account: String?, from: String?) {
        startP2PSession(context, account, null, from, 0)
    }

    fun startP2PSession(context: Context?, account: String?, from: String?, p2pType: Int) {
        startP2PSession(context, account, null, from, p2pType)
    }

    /** p2pType: 1 starts a voice call, 2 a video call, 3 the WeChat exchange once the chat shows. */
    fun startP2PSession(context: Context?, account: String?, anchor: IMMessage?, from: String?, p2pType: Int) {
        // A null context, or an account that is null or empty, returns silently without opening
        // anything.
        if (context == null || account.isNullOrEmpty()) return
        ElnoroMessageActivity.start(context, account, getP2pCustomization(), anchor, from ?: "", p2pType)
    }

    fun getP2pCustomization(): SessionCustomization {
        // The first call builds and registers the customization; later calls return that same
        // object, so its actions are set only once.
        return p2pCustomization ?: MySessionCustomization().also {
            it.actions = arrayListOf(RedPacketAction(), ShortcutsAction(), WechatAction())
            p2pCustomization = it
            NimUIKit.setCommonP2PSessionCustomization(it)
        }
    }

    fun getRecentCustomization(): RecentCustomization = recentCustomization

    fun getMsgDigest(message: IMMessage): String {
        return when (message.msgType) {
            // A text or tip with null content gives an empty preview, not null.
            MsgTypeEnum.text, MsgTypeEnum.tip -> message.content ?: ""
            MsgTypeEnum.image -> "[图片]"
            MsgTypeEnum.audio -> "[语音]"
            MsgTypeEnum.video -> "[视频]"
            // A custom message whose attachment is missing or is not a CustomAttachment shows
            // [消息]. Types not listed, such as location or file, give an empty string.
            MsgTypeEnum.custom -> (message.attachment as? CustomAttachment)?.onMsgDigest() ?: "[消息]"
            else -> ""
        }
    }

    /** Whether this version is one the review setting lists ("1.2.0,1.2.1"): its features stay hidden. */
    fun getShowMessage(versions: String?): Boolean {
        if (versions.isNullOrEmpty()) return false
        val current = AppEnvLite.getVersionName()
        // Entries are trimmed, so "1.2.0, 1.2.1" still matches 1.2.1. The comparison is exact, so
        // "1.2" does not match 1.2.0.
        return versions.split(",").any { it.trim() == current }
    }
}
