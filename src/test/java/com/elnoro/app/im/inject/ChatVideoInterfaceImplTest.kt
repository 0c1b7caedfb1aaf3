package com.elnoro.app.im.inject

import android.view.View
import com.elnoro.baselibrary.utils.PlayChatVideoInjectHelper
import com.elnoro.uichat.VideoPlayFragment
import com.netease.nimlib.sdk.msg.LocalMessage
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import testsupport.ChatTest
import testsupport.idle
import testsupport.openChat
import testsupport.signInIm

/** A video message of the chat plays on the player page: its length shows and, the file being here, it can be saved. */
@RunWith(RobolectricTestRunner::class)
class ChatVideoInterfaceImplTest : ChatTest() {
    @Test
    fun aSentVideoOpensOnThePlayerPage() {
        val me = backend.signUp("13800000341")
        val other = backend.signUp("13800000342")
        backend.signInIm(me)
        val chat = openChat(other, opened, "个人主页")
        val file = File.createTempFile("clip", ".mp4").apply { writeBytes(ByteArray(16)) }
        val message = LocalMessage(other, SessionTypeEnum.P2P, MsgTypeEnum.video)
        message.attachment = VideoAttachment().apply {
            path = file.absolutePath
            duration = 125_000L
        }
        val outcomes = mutableListOf<Int>()

        // The chat's video row hands the message to the installed player (1: the review page is skipped).
        PlayChatVideoInjectHelper.playChatVideoInterface!!.playChatVideo(message, 1) { outcomes.add(it) }
        idle()

        val page = chat.supportFragmentManager.fragments.filterIsInstance<VideoPlayFragment>().single()
        val binding = page.binding!!
        assertEquals("02:05", binding.textView2.text.toString())
        assertEquals(View.VISIBLE, binding.imageView3.visibility)
        assertEquals(listOf(0), outcomes)
        binding.imageView1.performClick()
        idle()
        assertEquals(0, chat.supportFragmentManager.fragments.filterIsInstance<VideoPlayFragment>().size)
    }
}
