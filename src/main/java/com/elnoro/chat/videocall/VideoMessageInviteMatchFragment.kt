/*
 * Shows a page, built in code, that answers a video invite with a text message instead of a call:
 * a prompt, an input box and a send button addressed to the inviter. The invite's CallArgs arrive
 * through newArgs under key_args. inviter reads them once to pick the recipient, and send delivers
 * a P2P text through the NIM MsgService and closes the page.
 */
package com.elnoro.chat.videocall

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.elnoro.baselibrary.fragment.NavigationFragment
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.chat.callcommon.CallArgs
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

/**
 * 全屏视频邀请的“发消息”：不接视频，给邀请人发一条私信，发出后关闭页面。
 */
class VideoMessageInviteMatchFragment : NavigationFragment() {

    /**
     * Stores args on this instance and returns it so creation can be chained. It must run before
     * onCreateView, where inviter first reads key_args.
     */
    fun newArgs(args: CallArgs): VideoMessageInviteMatchFragment {
        arguments = Bundle().apply { putParcelable("key_args", args) }
        return this
    }

    /** The user whose video invite this answers: the first one with a video, else the initiator. */
    private val inviter by lazy {
        // requireArguments throws if no arguments were set, and !! throws if key_args is absent.
        val args = requireArguments().getParcelable<CallArgs>("key_args")!!
        // Example: if usersInfo has A with no video_sign_url and B with one, the result is B's uid
        // and nickname. A null or unmatched list falls back to the initiator.
        args.usersInfo?.firstOrNull { !it.video_sign_url.isNullOrEmpty() }?.let { it.uid to it.nickname }
            ?: (args.initiator.userId to args.initiator.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val input = EditText(context).apply { hint = "想对${inviter.second}说点什么" }
        val send = Button(context).apply {
            text = "发送"
            setOnClickListener {
                val text = input.text.toString().trim()
                if (text.isEmpty()) {
                    ToastExt.show("请输入消息")
                    return@setOnClickListener
                }
                // Whitespace-only input was already rejected above, so the message always carries
                // trimmed, non-empty text.
                val message = MessageBuilder.createTextMessage(inviter.first, SessionTypeEnum.P2P, text)
                NIMClient.getService(MsgService::class.java).sendMessage(message, false)
                // pop runs as soon as sendMessage returns, without waiting for its result, so the
                // page closes even if delivery later fails.
                pop()
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            // 0xFFFFFFFF is a Long in Kotlin; toInt keeps its low 32 bits, the ARGB value for
            // opaque white.
            setBackgroundColor(0xFFFFFFFF.toInt())
            addView(TextView(context).apply { text = "给${inviter.second}发消息" })
            addView(input)
            addView(send)
        }
    }
}
