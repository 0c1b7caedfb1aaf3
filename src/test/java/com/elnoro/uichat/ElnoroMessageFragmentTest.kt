/*
 * Drives the chat screen opened for another user through a real LocalBackend and the IM client,
 * using the helpers ChatTest provides. Each test signs in, opens the chat through openChat, which
 * records the activity in opened, then taps or types into views from the fragment's binding and
 * polls with await until the screen or the stored messages show the result. Outgoing messages are
 * read back from the local message store, and rendered text is collected by walking the view tree.
 * Tests that must check the other side destroy the opened screens first and then sign in as the
 * other user, since opening the chat would clear the unread count being checked.
 */
package com.elnoro.uichat

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.elnoro.uichat.message.ChatExpressionAttachment
import com.elnoro.app.mine.ui.ChargeFragment
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.msg.LocalIm
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.elnoro.chat.entity.message.MessageServiceCreator
import kotlinx.coroutines.runBlocking
import com.elnoro.chat.core.call.CallEvent
import com.elnoro.chat.core.call.CallFailed
import com.ishumei.elnoro.ShumeiUtils
import com.ishumei.smantifraud.SmAntiFraud
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.await
import testsupport.awaitValue
import testsupport.idle
import testsupport.signInIm
import testsupport.ChatTest

/**
 * The chat screen opened from a profile: it lists the conversation's messages, sends what is typed
 * (not an empty text), and opening it clears the conversation's unread count.
 */
@RunWith(RobolectricTestRunner::class)
class ElnoroMessageFragmentTest : ChatTest() {
    /**
     * Both set from the pair returned by twoUsers before each test.
     */
    private lateinit var me: String
    private lateinit var other: String
    private val auth get() = NIMClient.getService(AuthService::class.java)
    private val msgService get() = NIMClient.getService(MsgService::class.java)

    @Before
    fun setUp() {
        twoUsers("13800000311", "13800000312").let { me = it.first; other = it.second }
    }

    @Test
    fun theScreenListsTheConversationLiveAndOpeningItClearsItsUnreadCount() {
        // Sending as the other user while the current one is signed out leaves the message
        // waiting, so it arrives unread on sign-in.
        backend.signInIm(other)
        msgService.sendMessage(MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "在吗"), false)
        backend.signInIm(me)
        await(tickMs = 100) { msgService.queryRecentContact(other, SessionTypeEnum.P2P)?.unreadCount == 1 }

        val chat = openChat()
        // The list is looked up by id under the binding's root, and its text is gathered by texts
        // below.
        val list = chat.messageFragment!!.binding!!.clRoot.findViewById<ViewGroup>(R.id.messageListView)!!
        await(tickMs = 100) { texts(list).contains("在吗") }
        assertEquals(0, msgService.queryRecentContact(other, SessionTypeEnum.P2P)!!.unreadCount)

        // What the other user sends while the chat is open shows at once and stays read.
        LocalIm.INSTANCE.sendFromServer(other, me, "还在吗")
        await(tickMs = 100) { texts(list).contains("还在吗") }
        assertEquals(0, msgService.queryRecentContact(other, SessionTypeEnum.P2P)!!.unreadCount)
    }

    @Test
    fun typedTextIsSentToTheOtherUserButABlankOneIsNot() {
        backend.signInIm(me)
        val chat = openChat()
        val text = chat.messageFragment!!.binding!!.clRoot
        val input = text.findViewById<TextView>(R.id.editTextMessage)!!
        val send = text.findViewById<View>(R.id.buttonSendMessage)!!

        // Only spaces: the send must produce no message at all.
        input.text = "   "
        send.performClick()
        idle()
        assertTrue(sentTexts().isEmpty())

        input.text = "你好呀"
        send.performClick()
        await(tickMs = 100) { sentTexts() == listOf("你好呀") }
        // A successful send clears the input field.
        assertEquals("", input.text.toString())
        await(tickMs = 100) { texts(text.findViewById(R.id.messageListView)!!).contains("你好呀") }
        // The chat screen is destroyed so that, once signed in as the other user, nothing marks
        // the message as read.
        opened.forEach { it.pause().stop().destroy() }
        opened.clear()

        backend.signInIm(other)
        await(tickMs = 100) { msgService.queryRecentContact(me, SessionTypeEnum.P2P)?.content == "你好呀" }
        // The receiver has not opened the chat, so the sent text counts as one unread.
        assertEquals(1, msgService.queryRecentContact(me, SessionTypeEnum.P2P)!!.unreadCount)
    }

    @Test
    fun aTappedQuickMessageIsSentToTheChat() {
        backend.signInIm(me)
        // The quick messages are saved through the service before the screen opens, so the strip
        // loads them on first display.
        runBlocking { MessageServiceCreator.service.updateUserQuickMsgs("[{\"row_id\":\"1\",\"content\":\"今晚有空吗\"}]") }
        val chat = openChat()
        val strip = chat.messageFragment!!.binding!!.rvQuickText
        await(tickMs = 100) { strip.childCount == 1 }
        strip.getChildAt(0).findViewById<View>(R.id.tv_title)!!.performClick()

        await(tickMs = 100) { sentTexts() == listOf("今晚有空吗") }
    }

    @Test
    fun twoQuickMessagesAddedOneAfterTheOtherFromTheChatAreBothListedAndSaved() {
        backend.signInIm(me)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val chat = openChat()
        chat.messageFragment!!.binding!!.llQuickTip.performClick()
        // awaitValue keeps polling until the block returns a non-null value and then hands that
        // value back.
        val page = awaitValue(tickMs = 50) { chat.supportFragmentManager.fragments.filterIsInstance<ShortcutsListFragment>().singleOrNull() }
        val list = awaitValue(tickMs = 50) {
            // The list is used only once its binding exists and its loading view has gone, so taps
            // reach a loaded page.
            page.childFragmentManager.fragments.filterIsInstance<TextShortcutsListFragment>().singleOrNull()?.takeIf { it.binding != null && it.binding!!.loadingView.visibility != View.VISIBLE }
        }
        // The index gives how many entries were added before this round: 0, then 1, so the list
        // must hold 1, then 2.
        for ((added, text) in listOf("今晚有空吗", "明天见").withIndex()) {
            list.binding!!.titleText.performClick()
            val editor = awaitValue(tickMs = 50) { chat.supportFragmentManager.fragments.filterIsInstance<ShortcutsEditFragment>().singleOrNull()?.takeIf { it.binding != null } }
            editor.binding!!.editEt.setText(text)
            editor.binding!!.textLabel.performClick()
            // Back on the list, it shows what the server now holds.
            await(tickMs = 50) { list.isResumed && list.mAdapter.data.size == added + 1 }
        }
        // The backend keeps both entries in the order they were added.
        assertEquals(listOf("今晚有空吗", "明天见"), backend.chat.quickMsgsOf(me).map { it["content"] })
        assertEquals(listOf("今晚有空吗", "明天见"), list.mAdapter.data.map { (it as com.elnoro.chat.entity.entity.UserQuickMsg).content })
    }

    @Test
    fun typedTextFindsExpressionsAndATappedOneIsSentAsExpressionMessage() {
        backend.chat.addExpression("你好呀", "e1", "${'$'}{backend.url()}/gif/e1.gif")
        backend.signInIm(me)
        val chat = openChat()
        val root = chat.messageFragment!!.binding!!.clRoot
        root.findViewById<TextView>(R.id.editTextMessage)!!.text = "你好"
        val strip = root.findViewById<ViewGroup>(R.id.rvExpression)!!
        // Typing part of the expression's keyword makes the strip appear with exactly one match.
        await(tickMs = 100) { strip.visibility == View.VISIBLE && strip.childCount == 1 }
        strip.getChildAt(0).performClick()

        // The tapped expression goes out as an expression attachment carrying its id, not as plain
        // text.
        await(tickMs = 100) { outgoing().any { (it.attachment as? ChatExpressionAttachment)?.expression?.id == "e1" } }
    }

    @Test
    fun aPaidMessageWithTooLittleBalanceOpensRecharge() {
        // A price of 10 against a balance of 5 is too little to send.
        backend.chat.setMessagePrice(other, 10)
        backend.gifts.setBalance(me, 5)
        backend.signInIm(me)
        val chat = openChat()
        val root = chat.messageFragment!!.binding!!.clRoot
        root.findViewById<TextView>(R.id.editTextMessage)!!.text = "在吗"
        root.findViewById<View>(R.id.buttonSendMessage)!!.performClick()

        await(tickMs = 100) { shadowOf(chat).peekNextStartedActivity() != null }
        // The recharge screen is opened through an activity whose className extra names
        // ChargeFragment.
        assertEquals(ChargeFragment::class.java.name, shadowOf(chat).nextStartedActivity.getStringExtra("className"))
        // Nothing is charged when the send is refused.
        assertEquals(5L, backend.gifts.balance(me))
    }

    @Test
    fun theCallButtonAsksTheIntimacyOfTheChatThenOffersVoiceAndVideo() {
        backend.signInIm(me)
        val chat = openChat()
        // The more button opens the call choice only after the chat's intimacy has been asked for.
        chat.messageFragment!!.binding!!.ivMore.performClick()

        await(tickMs = 100) { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).containsAll(listOf("语音通话", "视频通话")))

        // Choosing the voice call closes the choice and calls the chat's user.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.tv_voice_call)!!.performClick()
        await(tickMs = 100) { shadowOf(chat).peekNextStartedActivity() != null }
        assertEquals(com.elnoro.chat.voicecall.VoiceCallActivity::class.java.name, shadowOf(chat).nextStartedActivity.component?.className)
        // The choice dialog is closed once a call type is picked.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
    }

    @Test
    fun theCallChoicesVideoEntryStartsAVideoCallToTheChatsUser() {
        backend.signInIm(me)
        val chat = openChat()
        chat.messageFragment!!.binding!!.ivMore.performClick()
        await(tickMs = 100) { ShadowDialog.getLatestDialog()?.isShowing == true }

        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.tv_video_call)!!.performClick()
        await(tickMs = 100) { shadowOf(chat).peekNextStartedActivity() != null }
        assertEquals(com.elnoro.chat.videocall.VideoCallActivity::class.java.name, shadowOf(chat).nextStartedActivity.component?.className)
    }

    @Test
    fun reviewedVoiceQuickMessagesShowAboveTheInputBar() {
        backend.signInIm(me)
        runBlocking {
            MessageServiceCreator.service.updateUserAudioQuickMsg("[{\"url\":\"https://cdn.example/oss/a.aac\",\"duration\":5,\"name\":\"早安\"}]")
        }
        backend.chatScreen.passReview(me)
        val chat = openChat()
        val binding = chat.messageFragment!!.binding!!
        await(tickMs = 100) { binding.rvVoiceLabel.visibility == View.VISIBLE && texts(binding.rvVoiceLabel).contains("早安") }
        assertTrue(texts(binding.rvVoiceLabel).contains("5s"))
        assertEquals(View.GONE, binding.llVoiceRecord.visibility)
    }

    @Test
    fun aCallRefusedForTooLittleIntimacyOffersAGiftInsteadButOtherFailuresDoNot() {
        backend.signInIm(me)
        openChat()
        // Kept so a later dialog can be told apart from one that was already showing.
        val before = ShadowDialog.getLatestDialog()
        CallEvent.cFailed.tryEmit(CallFailed(4105, "对方忙", other, "chat"))
        idle()
        // Failure code 4105 leaves the same latest dialog in place, so no new dialog appeared.
        assertTrue(ShadowDialog.getLatestDialog() === before)

        CallEvent.cFailed.tryEmit(CallFailed(4106, "亲密度不足，无法通话", other, "chat"))
        // Code 4106 brings up a new dialog offering a gift.
        await(tickMs = 100) { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog() !== before }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).containsAll(listOf("亲密度不足，无法通话", "送他礼物")))
    }

    @Test
    fun aSentMessageCarriesTheDeviceTokenAndTheServersAntiSpamIdForItsKind() {
        // A logout drops the anti-spam ids kept from an earlier account.
        LiveEventBus.get<Any>("EVENT_KEY_LOGOUT").post(1)
        idle()
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        // The backend hands out this id for text messages, which the sent message must carry.
        backend.chat.setYiDunBid("text", "bid-text")
        backend.signInIm(me)
        // The send needs the device id, so the test waits for it before typing.
        await(tickMs = 100) { runBlocking { ShumeiUtils.getDeviceId() }.isNullOrEmpty().not() }
        val chat = openChat()
        val root = chat.messageFragment!!.binding!!.clRoot
        root.findViewById<TextView>(R.id.editTextMessage)!!.text = "你好"
        root.findViewById<View>(R.id.buttonSendMessage)!!.performClick()

        await(tickMs = 100) { sentTexts() == listOf("你好") }
        val sent = outgoing().single()
        // The device token travels in the message's remote extension under the shumeitoken key.
        assertEquals(SmAntiFraud.getDeviceId(), sent.remoteExtension["shumeitoken"])
        assertEquals("bid-text", sent.nimAntiSpamOption?.antiSpamConfigId)
    }

    @Test
    fun theHeaderShowsWhoTheChatIsWithTheirIntimacyAndWhoGuardsWhom() {
        // The signed-in user is set as guarding the other user.
        backend.chatScreen.setGuard(me, other)
        backend.signInIm(me)
        val binding = openChat().messageFragment!!.binding!!
        await(tickMs = 100) { binding.thirdTitleText.text.toString() == "user$other" }
        // An intimacy of zero shows as this text.
        assertEquals("0°C", binding.secondTitleText.text.toString())
        // The signed-in user guards the other: their own avatar shows as the guardian.
        assertEquals(View.VISIBLE, binding.fifthImage.visibility)
        assertEquals(View.GONE, binding.thirteenthImage.visibility)
    }

    @Test
    fun theHeaderShowsNoStatusWhenTheChatHasNone() {
        backend.signInIm(me)
        val binding = openChat().messageFragment!!.binding!!
        await(tickMs = 100) { binding.thirdTitleText.text.toString() == "user$other" }
        // With no status from the backend, the status line stays empty.
        assertEquals("", binding.tvStatus.text.toString())
    }

    @Test
    fun theServersAntiFraudTipShowsAboveTheConversation() {
        backend.setConfig("fraud_prevention_tips", "谨防诈骗，不要轻信转账")
        backend.signInIm(me)
        val binding = openChat().messageFragment!!.binding!!
        // The container becomes visible once the tip has been loaded from the config.
        await(tickMs = 100) { binding.listContainerLayout.visibility == View.VISIBLE }
        assertEquals("谨防诈骗，不要轻信转账", binding.tvTips.text.toString())
    }

    @Test
    fun theBarsTappableControlsShowArt() {
        backend.signInIm(me)
        val binding = openChat().messageFragment!!.binding!!
        val inputBar = listOf(R.id.buttonAudioMessage, R.id.buttonTextMessage, R.id.emoji_button, R.id.tool_icon_1,
            R.id.tool_icon_2, R.id.tool_icon_3, R.id.tool_icon_4, R.id.tool_icon_5).map { binding.clRoot.findViewById<ImageView>(it)!! }
        for (control in listOf(binding.ivBack, binding.ivMore, binding.ivSetting) + inputBar) {
            // The resource name labels any failed assertion with the control that lacks art.
            assertTrue(resourceName(control), (control.drawable?.intrinsicWidth ?: 0) > 0)
        }
    }

    @Test
    fun theVoiceSwitchGivesAHoldToTalkButtonWhoseRecordIsSentUnlessLetGoOffIt() {
        backend.signInIm(me)
        val root = openChat().messageFragment!!.binding!!.clRoot
        val input = root.findViewById<View>(R.id.editTextMessage)!!
        val talk = root.findViewById<View>(R.id.audioRecord)!!
        root.findViewById<View>(R.id.buttonAudioMessage)!!.performClick()
        // The voice switch swaps the text field for the hold-to-talk button.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(talk.visibility, input.visibility))

        // A 1000 ms hold released 500 pixels above the button is dropped; the 2000 ms hold
        // released on it is sent.
        hold(talk, 1000, -500f)
        hold(talk, 2000, 0f)
        await(tickMs = 100) { outgoing().isNotEmpty() }
        // Only one audio message exists, and its duration is the 2000 ms of the kept hold.
        assertEquals(listOf(2000L), outgoing().map { (it.attachment as AudioAttachment).duration })
        // The recording's file is left on disk at the attachment's path.
        assertTrue(java.io.File((outgoing().single().attachment as AudioAttachment).path).exists())
        await(tickMs = 100) { texts(root.findViewById(R.id.messageListView)!!).contains("[语音]") }
        root.findViewById<View>(R.id.buttonTextMessage)!!.performClick()
        // Switching back to text restores the field and hides the talk button.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(talk.visibility, input.visibility))
        opened.forEach { it.pause().stop().destroy() }
        opened.clear()

        backend.signInIm(other)
        // The other side sees the chat's latest message as audio.
        await(tickMs = 100) { msgService.queryRecentContact(me, SessionTypeEnum.P2P)?.msgType == MsgTypeEnum.audio }
    }

    @Test
    fun theEmojiButtonsKeysTypeIntoTheTextFieldWhichSendsThem() {
        backend.signInIm(me)
        val root = openChat().messageFragment!!.binding!!.clRoot
        root.findViewById<View>(R.id.emoji_button)!!.performClick()
        val picker = root.findViewById<ViewGroup>(R.id.emoticon_picker_view)!!
        for (emoji in listOf("\uD83D\uDE00", "\uD83D\uDC4D")) {
            // Each key is found by its text and must be the only view with that text.
            ArrayList<View>().also { picker.findViewsWithText(it, emoji, View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        }
        // The keys type into the field in the order they were tapped, without sending.
        assertEquals("\uD83D\uDE00\uD83D\uDC4D", root.findViewById<TextView>(R.id.editTextMessage)!!.text.toString())

        root.findViewById<View>(R.id.buttonSendMessage)!!.performClick()
        await(tickMs = 100) { sentTexts() == listOf("\uD83D\uDE00\uD83D\uDC4D") }
    }

    /** Presses the button, lets [ms] pass and lets go at height [upY] (off the button when negative). */
    private fun hold(button: View, ms: Long, upY: Float) {
        // Both events share this down time so the system treats them as one gesture.
        val down = android.os.SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // Idling for the given time lets the recording run that long before release.
        idle(ms)
        // The release's event time is the press time plus the hold length.
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + ms, MotionEvent.ACTION_UP, 0f, upY, 0))
        idle()
    }

    private fun resourceName(view: View) = view.resources.getResourceEntryName(view.id)

    /**
     * openChat adds each activity it opens to opened, so tests can tear them down.
     */
    private fun openChat() = testsupport.openChat(other, opened)

    /**
     * Reads up to 100 stored messages from the chat with the other user and keeps only the sent
     * ones.
     */
    private fun outgoing() = msgService.queryMessageListExBlock(
        MessageBuilder.createEmptyMessage(other, SessionTypeEnum.P2P, 0L),
        com.netease.nimlib.sdk.msg.model.QueryDirectionEnum.QUERY_OLD, 100, true
    ).filter { it.direct == MsgDirectionEnum.Out }

    private fun sentTexts() = outgoing().map { it.content }

    /**
     * Walks the view tree depth first and collects every TextView's text; any other leaf
     * contributes nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
