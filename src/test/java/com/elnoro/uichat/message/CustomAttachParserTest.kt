/*
 * Tests CustomAttachParser three ways. A gift card sent between two accounts arrives parsed and is
 * counted in the conversation list. Raw JSON payloads are parsed straight, and payloads that are
 * not chat attachments are rejected. A parsed tip with rewards survives Java serialization.
 */
package com.elnoro.uichat.message

import com.elnoro.app.App
import com.elnoro.uichat.entity.ChatGiftEntity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CustomAttachParserTest {
    /**
     * The services are fetched once, when the test class is created.
     */
    private val auth = NIMClient.getService(AuthService::class.java)
    private val msgService = NIMClient.getService(MsgService::class.java)

    @After
    fun signOut() {
        auth.logout()
    }

    @Test
    fun giftCardSentToAPeerArrivesAsAGiftAttachmentAndCountsUnread() {
        // the app registers the chat's parser once the SDKs may start
        (RuntimeEnvironment.getApplication() as App).initSDK()
        val received = mutableListOf<IMMessage>()
        // The observer appends every batch of received messages.
        val observer = Observer<List<IMMessage>> { received += it }
        // Registered before the receiver logs in and unregistered after it, so only messages
        // delivered to 50002 are collected.
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(observer, true)

        auth.login(LoginInfo("50001", "token"))
        val sent = ChatGiftAttachment().apply { gift = ChatGiftEntity(giftid = "7", giftname = "rose", num = "3") }
        msgService.sendMessage(MessageBuilder.createCustomMessage("50002", SessionTypeEnum.P2P, sent), false)
        auth.login(LoginInfo("50002", "token"))
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(observer, false)

        val attachment = received.single().attachment as ChatGiftAttachment
        // A different instance shows the attachment was rebuilt from its payload, not handed
        // through.
        assertNotSame(sent, attachment)
        assertEquals(sent.gift, attachment.gift)
        val recent = msgService.queryRecentContact("50001", SessionTypeEnum.P2P)
        // The receiver's recent contact counts the gift as one unread message.
        assertEquals(1, recent.unreadCount)
        // The gift's digest, the text the conversation list shows for it.
        assertEquals("[礼物]", (recent.attachment as CustomAttachment).onMsgDigest())
    }

    @Test
    fun readsFraudTipsAndRejectsOtherPayloads() {
        val parser = CustomAttachParser()
        // Type 13111 parses to ChatFraudAttachment, and btn_text maps to btnText.
        val fraud = parser.parse(
            """{"type":13111,"data":{"classification":"c","content":"x","btn_text":"b","url":"u","fraud_type":2}}"""
        ) as ChatFraudAttachment
        // The tip text equals none of the payload's strings, so it does not come from
        // classification or content.
        assertEquals("聊天规范提醒", fraud.getTipText())
        assertEquals("b", fraud.btnText)

        // a custom message of the live rooms, and text that is not JSON, are not chat attachments
        assertNull(parser.parse("""{"type":60,"extends":{}}"""))
        assertNull(parser.parse("not json"))
        // without "data" the attachment keeps its defaults
        assertTrue((parser.parse("""{"type":13104}""") as ChatWechatAttachment).content.isEmpty())
    }

    @Test
    fun aTipWithRewardsSurvivesSerialization() {
        // Type 13102 parses to ChatTipAttachment, with rewards as a nested object.
        val tip = CustomAttachParser().parse(
            """{"type":13102,"data":{"content":"c","rewards":{"fixed_chat_cards":"2"}}}"""
        ) as ChatTipAttachment
        // Writing and reading back through object streams needs the attachment, its tip and the
        // rewards to be Serializable.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(tip) }.toByteArray()
        val copy = ObjectInputStream(ByteArrayInputStream(bytes)).readObject() as ChatTipAttachment
        assertEquals("2", copy.tip?.rewards?.fixed_chat_cards)
    }
}
