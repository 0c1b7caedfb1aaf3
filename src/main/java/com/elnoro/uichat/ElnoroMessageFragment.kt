/*
 * Runs a one-to-one chat screen on top of the NIM session UI kit. It wires a message list panel,
 * an input panel and a view model, and shows a header, quick-message and voice-label strips, a
 * gift group and a video intro fragment. The fragment acts as the panels' MyModuleProxy, so sends,
 * loads, compliance checks and call requests come back through its overrides. Sending runs through
 * isAllowSendMessage, then ChatChargeUtils, whose charge outcome returns through
 * setCallbackExtension and is reported by chatSendState. Resume and pause bracket the proximity
 * sensor, the SDK's current chatting account and a stay-time report.
 */
package com.elnoro.uichat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralefen.kotlin.FragmentInfo
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.BaseApp
import com.elnoro.baselibrary.audio.AudioPlayerUtils
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.extension.gone
import com.elnoro.baselibrary.extension.visible
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.baselibrary.utils.LiveUtils
import com.elnoro.baselibrary.utils.MMKVUserUtils
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.eventObservable
import com.elnoro.baselibrary.utils.isActivityInvalid
import com.elnoro.baselibrary.utils.isDestroyed
import com.elnoro.baselibrary.utils.logD
import com.elnoro.baselibrary.utils.screenHeight
import com.elnoro.baselibrary.utils.screenWidth
import com.elnoro.baselibrary.view.dialog.showCommonDialog
import com.elnoro.chat.core.call.CallEvent
import com.elnoro.chat.entity.entity.IntimacyInfoEntity
import com.elnoro.chat.entity.entity.YidunEntity
import com.elnoro.chat.entity.entity.jsonStatus
import com.elnoro.chat.entity.entity.launchService
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.entity.entity.runServiceResult
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.expression.adapter.ExpressionAdapter
import com.elnoro.uichat.action.WechatAction
import com.elnoro.uichat.adapter.VoiceLableAdapter
import com.elnoro.uichat.databinding.FragmentLongmaomessage2Binding
import com.elnoro.uichat.entity.ChatTipEntity
import com.elnoro.uichat.input.InputPanel
import com.elnoro.uichat.input.SendCheckedUtils
import com.elnoro.uichat.onlinesync.OnlineSync
import com.elnoro.uichat.videointroduce.ChatVideoIntroduceFragment
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.session.SessionCustomization
import com.netease.nim.uikit.business.preference.UserPreferences
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity
import com.netease.nim.uikit.business.session.audio.MessageAudioControl
import com.netease.nim.uikit.business.session.module.Container
import com.netease.nim.uikit.business.session.module.MyModuleProxy
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nim.uikit.impl.cache.NimUserInfoCache
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * initView must run before the overrides below are useful, because it creates the Container,
 * messageListPanel and inputPanel they use. Every panel reference stays nullable, so calls made
 * before then, or without an "account" argument, do nothing.
 */
class ElnoroMessageFragment :
    BaseFragment<ElnoroMessageViewModel, FragmentLongmaomessage2Binding>(),
    MyModuleProxy {
    private var sensorManager: SensorManager? = null
    /**
     * Stays null when there is no sensor manager or it has no proximity sensor; onResume and
     * onPause then skip registration.
     */
    private var sensor: Sensor? = null//有些手机没有感应器吗，需要注意空处理
    internal var inputPanel: InputPanel? = null
    internal var messageListPanel: MessageListPanelEx? = null
    /**
     * Entry action from the "p2p_type" argument: 1 starts an audio call, 2 a video call, 3 clicks
     * the WechatAction; 0 or any other value does nothing.
     */
    private var p2pType = 0
    /**
     * Set from elapsedRealtime in onResume, so the stay time that onPause computes is not affected
     * by wall-clock changes.
     */
    private var resumeTime: Long = 0
    /**
     * Switches voice-message playback to the earpiece while something is against the proximity
     * sensor.
     */
    private val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            // A reading of exactly 0 forces earphone mode; any other reading restores the mode
            // stored in UserPreferences, so moving the phone away undoes the switch.
            if (0.0f == event.values[0]) {
                MessageAudioControl.getInstance(context).setEarPhoneModeEnable(true)
            } else {
                MessageAudioControl.getInstance(context).setEarPhoneModeEnable(UserPreferences.isEarPhoneModeEnable())
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }

    }
    /**
     * Entry source from the "from" argument, defaulting to "其他"; it is passed to
     * ChatChargeUtils.sendMessage and to the "from" field of chat_send_state.
     */
    private var source = ""

    /**
     * Built on first use; choosing an expression inserts it into inputPanel, and nothing is
     * inserted while inputPanel is null.
     */
    private val expressionAdapter by lazy {
        ExpressionAdapter { inputPanel?.insertExpression(it) }
    }

    val gameBannerFragmentInfo = FragmentInfo("MessageBanner", GameBannerFragmentInfo)

    /**
     * Creates the intro fragment with this chat's otherUid as "uid"; initView calls createFun once
     * and adds the result to top_fragment_container.
     */
    val videoFragmentInfo = FragmentInfo("ChatVideoIntroduceFragment") {
        ChatVideoIntroduceFragment().also {
            it.arguments = Bundle().apply {
                putString("uid", viewModel.otherUid)
            }
        }
    }

    override fun setSoftInputMode(): Int {
        // Keeps the keyboard hidden on entry and resizes the window when it opens, so the input
        // bar stays above it.
        return WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }

    override fun statusBarView(): Boolean {
        return false
    }

    /**
     * Most collectors use launchWhenResumed, so they run only while the fragment is resumed and
     * pause otherwise. messageEvents uses a plain launch and keeps refreshing the list while
     * paused.
     */
    override fun initData() {
        MessageAudioControl.getInstance(context).setBoxListener { }

        lifecycleScope.launchWhenResumed {
            NimUserInfoCache.getInstance().getUserInfoFromRemote(viewModel.otherUid, null)
        }
        lifecycleScope.launchWhenResumed {
            viewModel.userEntityState
                .onEach { it?.logD("userEntity: $it") }
                .collect {
                    // Every user-entity emission resets the quick strips to open for a new chat
                    // and closed otherwise, without animation.
                    showPermsg(viewModel.isNewChat(), false)
                }
        }
        // The header shows who the chat is with: name, badge, distance, intimacy, live and guard marks.
        lifecycleScope.launchWhenResumed {
            viewModel.userEntityState.collect(UserEntityCollector(this@ElnoroMessageFragment))
        }
        lifecycleScope.launchWhenResumed {
            viewModel.userTopFlow.collect {
                logD("userTop: $it")
            }
        }
        // Polls user info every 10 seconds until the context is destroyed; system accounts get the
        // first fetch only. Because of launchWhenResumed, the polling pauses while the fragment is
        // not resumed.
        lifecycleScope.launchWhenResumed {
            viewModel.getUserInfo()
            while (!this@ElnoroMessageFragment.context.isDestroyed() && !P2PMessageActivity.isSystem(viewModel.otherUid)) {
                delay(10_000L)
                viewModel.getUserInfo()
            }
        }

        lifecycleScope.launch {
            viewModel.messageEvents.collect {
                messageListPanel?.refreshMessageList()
            }
        }
        lifecycleScope.launchWhenResumed {
            // sendResult is fed by ChatChargeUtils.observeSendResult in sendMessage; only a
            // successful result scrolls the list.
            viewModel.sendResult.collect {
                if (it?.isSuccess() == true) messageListPanel?.scrollToBottom()
            }
        }

        lifecycleScope.launchWhenResumed {
            viewModel.statusText.collect {
                binding?.tvStatus?.text = it.orEmpty()
            }
        }

        lifecycleScope.launchWhenResumed {
            // Each charge result goes to setCallbackExtension; a value that is not an IMMessage
            // arrives as null and is reported as a free success.
            ChatChargeUtils.messageFlow.collect {
                setCallbackExtension(it as? IMMessage)
            }
        }
        lifecycleScope.launchWhenResumed {
            CallEvent.cFailed.collect {
                ldElnoroEvent("chat_call_fail")
                // A new CallFailedCollector is made for each failure, so it holds no state between
                // failures.
                CallFailedCollector(this@ElnoroMessageFragment).emit(it)
            }
        }

        lifecycleScope.launchWhenResumed {
            // The observer is registered once, when this coroutine first runs; each follow event
            // then refetches user info.
            eventObservable("EVENT_KEY_FOLLOW").observe(viewLifecycleOwner) {
                lifecycleScope.launchWhenResumed {
                    viewModel.getUserInfo()
                }
            }
        }
        // 根据进入时携带的类型自动发起音频、视频或微信动作
        lifecycleScope.launchWhenResumed {
            // Waits one second, then reads inputPanel once; when it is still null, the entry
            // action is dropped rather than retried.
            delay(1000L)
            val panel = inputPanel
            if (panel != null) {
                when (p2pType) {
                    1 -> panel.container?.proxy?.connectAudio()
                    2 -> panel.container?.proxy?.connectVideo()
                    3 -> panel.actions?.forEach { action ->
                        if (action is WechatAction) {
                            action.onClick()
                        }
                    }
                }
            }
        }
        setExpression()
        // updateSoundMap runs at once; message-event setup and the receive observer run in
        // viewModelScope, so they outlive the view and stop when the view model is cleared.
        viewModel.run {
            updateSoundMap()
            viewModelScope.launch {
                MessageEvent.initMessageEvent()
            }
            viewModelScope.launch {
                observeReceiveMessage()
            }
        }
    }

    private fun initQuick() {
        // The quick tip is shown only to non-system accounts in a new chat, and only once the
        // fragment is resumed.
        if (!P2PMessageActivity.isSystem(viewModel.otherUid) && viewModel.isNewChat()) {
            lifecycleScope.launchWhenResumed {
                binding?.llQuickTip?.visible()
            }
        }
    }

    internal fun showQinmiduDialog(content: String) {
        // The confirm button, labelled "送他礼物", runs HideInputPanelAction; the content text comes
        // from the caller.
        showCommonDialog(requireContext(), content, "无法发起音频/视频通话", HideInputPanelAction(this), "送他礼物")
    }

    private fun setExpression() {
        lifecycleScope.launchWhenResumed {
            inputPanel?.setExpressionAdapter(expressionAdapter)
        }
    }

    private fun setTextPermsg() {
        lifecycleScope.launchWhenResumed {
            // The quick-text list is fetched with false, while setVoicePermsg fetches voice
            // messages with true.
            val list = viewModel.getUserQuickMsgs(false)
            binding?.rvQuickText?.adapter = UserQuickAdapter(list)
        }
    }

    private fun initFristChargeIcon() {
        lifecycleScope.launchWhenResumed {
            // The first-charge icon is only made visible here and never hidden; initView may still
            // hide it for system accounts.
            if (viewModel.isFirstCharge()) {
                binding?.ivFirstCharge?.visible()
            }
        }
    }

    private fun showQuick() {
        lifecycleScope.launchWhenResumed {
            // Opens the quick strips with animation after each send.
            showPermsg(false, true)
        }
    }

    /**
     * Every argument key read here is one that newInstance writes, apart from "from", "p2p_type"
     * and "anchor", so those fall back to "其他", 0 and null.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        source = arguments?.getString("from") ?: "其他"
        p2pType = arguments?.getInt("p2p_type", 0) ?: 0
        val account = arguments?.getString("account")
        if (account != null) {
            viewModel.otherUid = account
            // The account is added to OnlineSync before any panel is built.
            OnlineSync.addSyncAccounts(listOf(account))
            viewModel.sessionType = arguments?.getSerializable("type") as? SessionTypeEnum
            viewModel.sessionCustomization = arguments?.getSerializable("customization") as? SessionCustomization
            viewModel.sessionCustomization?.setActions(viewModel.sessionCustomization?.getActions())
            val anchor = arguments?.getSerializable("anchor") as? IMMessage
            val container = Container(
                activity as AppCompatActivity?,
                viewModel.otherUid,
                viewModel.sessionType,
                this,
                true,
                viewModel
            )
            val listPanel = messageListPanel
            // A second initView on the same instance reuses the list panel and only reloads it
            // with the new container and anchor.
            if (listPanel == null) {
                messageListPanel = MessageListPanelEx(container, binding?.clRoot, anchor, false, false)
            } else {
                listPanel.reload(container, anchor)
            }
            // inputPanel is created only when clRoot exists; an existing panel just gets the new
            // container and customization.
            if (inputPanel == null && binding?.clRoot != null) {
                inputPanel = InputPanel(container, binding?.clRoot!!, viewModel.sessionCustomization?.actions)
                inputPanel?.setCustomization(viewModel.sessionCustomization)
                inputPanel?.inputCallback = { messageListPanel?.scrollToBottom() }
            } else {
                inputPanel?.let {
                    it.container = container
                    it.setCustomization(viewModel.sessionCustomization)
                }
            }
            inputPanel?.let {
                val system = P2PMessageActivity.isSystem(viewModel.otherUid)
                // System accounts get no action row below the input.
                it.bindingBottom.llActions.visibility = if (system) View.GONE else View.VISIBLE
            }

            inputPanel?.let {
                // Robot accounts lose the emoji and toolIcon5 buttons; the send button is shown in
                // both branches.
                it.isRobot = NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(viewModel.otherUid) != null
                if (it.isRobot) {
                    it.bindingText.emojiButton.gone()
                    it.bindingText.toolIcon5.gone()
                    it.bindingText.buttonSendMessage.visible()
                } else {
                    it.bindingText.emojiButton.visible()
                    it.bindingText.toolIcon5.visible()
                    it.bindingText.buttonSendMessage.visible()
                }
            }

            if (viewModel.sessionCustomization != null) {
                messageListPanel?.setChattingBackground(
                    viewModel.sessionCustomization?.backgroundUri,
                    viewModel.sessionCustomization?.backgroundColor ?: 0
                )
                messageListPanel?.setContrastListener(viewModel.sessionCustomization?.contrastListener)
            }
        }
        // A missing sensor manager leaves sensor null, so the proximity switch is simply off.
        val manager = context?.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        sensorManager = manager
        if (manager != null) {
            sensor = manager.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        }
        lifecycleScope.launchWhenResumed {
            // When showIntrBaseQuick is true, the quick tip waits until showLedInMsg first emits
            // true; otherwise it is considered at once.
            if (!UiChatApp.uiChatImpl.showIntrBaseQuick()) {
                initQuick()
            } else {
                viewModel.showLedInMsg.first { it }
                initQuick()
            }
        }

        // The quick strips exist only for non-system chats; the 82dp bottom padding keeps the
        // message list clear of them.
        if (!P2PMessageActivity.isSystem(viewModel.otherUid)) {
            binding?.ivPermsg?.visible()
            binding?.ivPermsg?.setOnClickListener {
                // Tapping flips the current state: a selected icon means the strips are open, so
                // the tap closes them with animation.
                showPermsg(!it.isSelected, true)
            }
            binding?.llMessageList?.setPadding(0, 0, 0, dp2px(82))
            setTextPermsg()
            setVoicePermsg()
            showPermsg(viewModel.isNewChat(), false)
        }
        initFristChargeIcon()
        val videoFragment = videoFragmentInfo.createFun() as ChatVideoIntroduceFragment
        childFragmentManager.beginTransaction()
            .add(
                R.id.top_fragment_container,
                videoFragment,
                videoFragmentInfo.tag
            )
            .commitAllowingStateLoss()
        // Opening the chat clears this user's unread hot-point count, and onCount lets the host
        // refresh its badge.
        MMKVUtils.getMmkv("MMKV_UNREADCOUNT").putInt("hotpoint_${viewModel.otherUid}", 0)
        ChatInjectHelper.userInterface?.onCount()
        // Paired with setInChat(false) in onDestroy.
        viewModel.setInChat(true)
        binding?.run {
            showTips(this)
            updateExamineViews(this)
            setImmersionBarHeight(clTop)
            // The background view is sized to the full screen width and height instead of to its
            // parent.
            val params = ConstraintLayout.LayoutParams(
                screenWidth,
                requireContext().screenHeight
            )
            logD("height():" + requireContext().screenHeight)
            viewBackground.layoutParams = params
            ivBack.setOnClickListener {
                activity?.onBackPressed()
            }
            ivLamp.setOnClickListener {
                ldElnoroEvent("chat_wselllamp_ck")
            }
            ivMore.setOnClickListener {
                audioVideoDialog()
            }
            // The chat settings page (pin, clear, follow, remark, report) answers request 200.
            ivSetting.setOnClickListener {
                present(MessageInfoFragment().also {
                    it.arguments = Bundle().apply { putParcelable("user", viewModel.userEntity) }
                }, 200)
            }
            ivPhoto.setOnClickListener {
                ldElnoroEvent("chat_mopic_ck")
            }
            ivFirstCharge.setOnClickListener {
                showFirstCharge()
            }
            ivSayHi.setOnClickListener {
                startQuick()
            }
            // Say-hi starts hidden for everyone and is shown later only for a new chat.
            ivSayHi.gone()
            if (P2PMessageActivity.isSystem(viewModel.otherUid)) {
                ivMore.gone()
                ivSetting.gone()
                ivIntimacy.gone()
                ivPhoto.gone()
                flGiftGroup.gone()
                ivAppointment.gone()
                ivFirstCharge.gone()
                ivLamp.gone()
                ivRelationship.gone()
            } else {
                ivMore.visible()
                ivPhoto.visible()
                ivFirstCharge.visible()
                // The gift group fragment is added only for non-system chats and removed in
                // onDestroy.
                ChatInjectHelper.giftInterface?.addGiftGroupFragment(childFragmentManager, viewModel.otherUid)
                lifecycleScope.launchWhenResumed {
                    delay(500)
                    ivAppointment.visible()
                }
            }
            ivOnline.setOnClickListener {
                connectAudio()
            }
            tvStatus.setOnClickListener {
                connectVideo()
            }
            llVoiceRecord.setOnClickListener {
                ShortcutsVoiceFragment.showVoice(this@ElnoroMessageFragment)
            }
            llQuickTip.setOnClickListener {
                startQuick()
            }
            // While the report coroutine from an earlier tap is still active, a new tap is ignored
            // entirely, including showGift.
            var giftJob: Job? = null
            ivGift.setOnClickListener {
                if (giftJob?.isActive == true) return@setOnClickListener
                giftJob = lifecycleScope.launchWhenResumed {
                    viewModel.reportEvent(requireContext(), "chat_giving_ck")
                }
                ChatInjectHelper.giftInterface?.showGift(requireContext(), viewModel.otherUid, "1v1")
            }
            lifecycleScope.launchWhenResumed {
                if (viewModel.isNewChat()) {
                    ivSayHi.visible()
                }
            }
            ivRemind.setOnClickListener {
                ivRemind.gone()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        resumeTime = SystemClock.elapsedRealtime()
        sensor?.let {
            // Registered only when a proximity sensor exists; onPause unregisters under the same
            // check.
            sensorManager?.registerListener(sensorListener, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
        messageListPanel?.onResume()
        // Tells the SDK this account and session type are the current chat; onPause replaces them
        // with "all" and SessionTypeEnum.None.
        NIMClient.getService(MsgService::class.java)
            .setChattingAccount(viewModel.otherUid, viewModel.sessionType)
        // Hardware volume keys adjust the voice-call stream while the chat is open.
        activity?.volumeControlStream = AudioManager.STREAM_VOICE_CALL
    }

    override fun onPause() {
        // Whole seconds by integer division: 1999 ms gives 1 and is reported, 999 ms gives 0 and
        // is skipped.
        val duration = (SystemClock.elapsedRealtime() - resumeTime) / 1000
        logD("onPause:$duration")
        if (duration > 0L) {
            LdElnoro.reportEvent(
                BaseApp.instance(),
                "chat_stay_time",
                mapOf("stay_time" to duration.toInt(), "other_uid" to viewModel.otherUid)
            )
        }
        val manager = sensorManager
        if (manager != null && sensor != null) {
            manager.unregisterListener(sensorListener)
        }
        // An unfinished voice recording is ended with true before the input layout is hidden.
        inputPanel?.run {
            if (audioRecorder != null) {
                endAudioRecord(true)
            }
            hideInputLayout()
        }
        super.onPause()
        NIMClient.getService(MsgService::class.java)
            .setChattingAccount("all", SessionTypeEnum.None)
        messageListPanel?.onPause()
        // Any playing audio stops on pause; onDestroy releases the player.
        AudioPlayerUtils.stopPlayback()
    }

    override fun onDestroy() {
        sensorManager = null
        viewModel.setInChat(false)
        ChatInjectHelper.giftInterface?.removeGiftGroupFragment(childFragmentManager)
        inputPanel?.audioRecorder?.destroyAudioRecorder()
        messageListPanel?.onDestroy()
        AudioPlayerUtils.release()

        super.onDestroy()
    }

    override fun shouldCollapseInputPanel() {
        inputPanel?.collapse(false)
    }

    override fun isLongClickEnabled(): Boolean {
        // Long clicks on messages are off while a voice recording is in progress.
        return inputPanel?.audioRecorder?.isRecording != true
    }

    override fun onItemFooterClick(message: IMMessage?) {
    }

    /**
     * Returns false without sending when the context or message is missing or isAllowSendMessage
     * rejects it. Otherwise it attaches any pending matchmaker tip, hands the message to
     * ChatChargeUtils, reports analytics, and wires sendResult before updating the list.
     */
    override fun sendMessage(message: IMMessage?): Boolean {
        if (context == null || message == null) {
            return false
        }
        val allowSendMessage = isAllowSendMessage(message)
        if (!allowSendMessage) {
            logD("sendMessage:命中了不允许发消息")
            return false
        }
        // Marks that the user has sent in this chat under "permsg_" plus the other uid.
        MMKVUtils.getUserMmkv().putBoolean("permsg_" + viewModel.otherUid, true)
        showQuick()
        viewModel.run {
            // A non-empty stored tip for this session is consumed by this send: it goes into the
            // remote extension, and the stored tip and time are then cleared, so only one send
            // carries it.
            val chatTipsJson = MMKVUtils.getMmkv("MMKV_ID_HONGNIANG").getString(message.sessionId, "")
            if (chatTipsJson != null) {
                if (chatTipsJson.isNotEmpty()) {
                    val currentTimeKey = System.currentTimeMillis() -
                            MMKVUtils.getMmkv("MMKV_ID_HONGNIANG").getLong("${message.sessionId}time", 0L)
                    val entity = GsonUtils.fromJson(chatTipsJson, ChatTipEntity::class.java)
                    // When the JSON does not parse, the raw string becomes "hongniang" with an
                    // empty pool_type and no fixed_chat_cards; null values become "".
                    val extension = if (entity != null) {
                        mapOf(
                            "hongniang" to entity.colored_content,
                            "pool_type" to entity.pool_type,
                            "fixed_chat_cards" to (entity.rewards?.fixed_chat_cards ?: 0).toString()
                        )
                    } else {
                        mapOf("hongniang" to chatTipsJson, "pool_type" to "")
                    }
                    ChatChargeUtils.setRemoteExtension(message, extension.mapValues { it.value ?: "" })

                    MMKVUtils.getMmkv("MMKV_ID_HONGNIANG").putString(message.sessionId, "")
                    MMKVUtils.getMmkv("MMKV_ID_HONGNIANG").putLong("${message.sessionId}time", 0L)

                    val distance = if (userEntity?.distance.isNullOrEmpty()) "" else "同城"
                    LdElnoro.reportEvent(
                        BaseApp.instance(), "hongniang_msg_reply", mapOf(
                            "other_uid" to message.sessionId,
                            "gap_time" to (if (currentTimeKey / 1000 > Int.MAX_VALUE) Int.MAX_VALUE else (currentTimeKey / 1000).toInt()),
                            "samecity" to distance,
                            "match_type" to entity?.pool_type
                        )
                    )
                    val matchCount = ChatMatchUtils.matchCount
                    Log.d("ChatMatchUtils", "deleteMatch:$matchCount")
                    // Stores the match count minus one, read just before.
                    ChatMatchUtils.matchCountStore.set(matchCount - 1)
                    viewModelScope.launch {
                        reportMatchReply(currentTimeKey)
                    }
                }

                val sayTimeKey = MMKVUtils.getMmkv("MMKV_ID_SAYHELLO").getLong("${message.sessionId}time", 0L)
                // A stored say-hello time above zero is reported once as a reply gap, then reset
                // to 0, so later sends skip this report.
                if (sayTimeKey > 0L) {
                    val sayTimeValue = System.currentTimeMillis() - sayTimeKey
                    MMKVUtils.getMmkv("MMKV_ID_SAYHELLO").putLong("${message.sessionId}time", 0L)
                    LdElnoro.reportEvent(
                        BaseApp.instance(), "randombox_sayhi_reply", mapOf(
                            "other_uid" to message.sessionId,
                            "gap_time" to (if (sayTimeValue / 1000 > Int.MAX_VALUE) Int.MAX_VALUE else (sayTimeValue / 1000).toInt())
                        )
                    )
                }
            }
        }

        // The tip extension above is set on the message before it reaches
        // ChatChargeUtils.sendMessage.
        ChatChargeUtils.sendMessage(lifecycleScope, message, source)
        val where = "消息板块"
        // Anchors and ordinary users report under different event names and key prefixes; "where"
        // is the current live page when a room id is set, else "消息板块".
        if (UserUtils.getLiveStatus()) {
            val map = hashMapOf<String, Any?>()
            map["chat_anchor_send___uid"] = UserUtils.getUserId()
            map["chat_anchor_send___newrole"] = UserUtils.getSignType()
            map["chat_anchor_send___toid"] = message.sessionId
            map["chat_anchor_send___roomid"] = LiveUtils.roomId
            map["chat_anchor_send___where"] = if (!TextUtils.isEmpty(LiveUtils.roomId)) LiveUtils.currentPage() else where
            LdElnoro.reportEvent(requireContext(), "chat_anchor_send", map)
        } else {
            val map = hashMapOf<String, Any?>()
            map["chat_user_send___uid"] = UserUtils.getUserId()
            map["chat_user_send___toid"] = message.sessionId
            map["chat_user_send___roomid"] = LiveUtils.roomId
            map["chat_user_send___where"] = if (!TextUtils.isEmpty(LiveUtils.roomId)) LiveUtils.currentPage() else where
            map["chat_user_send___result"] = "成功"
            LdElnoro.reportEvent(requireContext(), "chat_user_send", map)
        }

        // The outcome lands in viewModel.sendResult, which initData collects to scroll on success.
        ChatChargeUtils.observeSendResult(viewModel.viewModelScope, message, viewModel.sendResult)
        // The reply target is cleared once a message is sent.
        inputPanel?.replyMessage = null

        messageListPanel?.onMsgSend(message)
        messageListPanel?.scrollToBottom()
        return true
    }

    override fun onInputPanelExpand() {
        messageListPanel?.scrollToBottom()
    }

    override fun startQuick() {
        ldElnoroEvent("chat_fastmsg_entry_ck")
        present(ShortcutsListFragment())
    }

    /**
     * Reports the charge outcome from the message's callback extension. A missing or unparseable
     * status counts as a free success. For code 1, pay_status 0 means a chat card and any other
     * value means beans were deducted, with pay_amount passed on. Code 2202 is reported as "余额不足";
     * 6004, 1099 and every other code are reported as their number.
     */
    override fun setCallbackExtension(message: IMMessage?) {
        // Returns early when the activity is no longer usable, so nothing is shown or reported.
        if (context.isActivityInvalid()) return
        // The charge outcome itself (tips, the recharge screen for a short balance) is shown first.
        if (message != null) (activity as? AppCompatActivity)?.let { ChatChargeUtils.setCallbackExtension(it, message) }
        val chargeStatusEntity = message?.callbackExtension.let { jsonStatus(it) }
            ?: return chatSendState("成功", "免费")
        when (chargeStatusEntity.code) {
            0 -> chatSendState("成功", "免费")
            1 -> chatSendState("成功", when (chargeStatusEntity.pay_status) {
                0 -> "聊天卡"
                else -> "扣除龙豆"
            }, chargeStatusEntity.pay_amount)
            6004 -> chatSendState(chargeStatusEntity.code.toString())
            1099 -> chatSendState(chargeStatusEntity.code.toString())
            2202 -> chatSendState("余额不足")
            else -> chatSendState(chargeStatusEntity.code.toString())
        }
    }

    /**
     * Always reports chat_send_state; pay_status is omitted when empty and amount when -1. Only
     * "成功" goes on to the matchmaker success report, and only when a non-empty extension is stored
     * for this uid under MMKV_ID_HONGNIANG2.
     */
    private fun chatSendState(sendState: String, payStatus: String = "", amount: Int = -1) {
        val hashMap = hashMapOf<String, Any?>()
        hashMap["other_uid"] = viewModel.otherUid // 对方uid
        val action = viewModel.userEntity?.action
        if (!action.isNullOrEmpty()) hashMap["relation_source"] = action // 关系来源
        hashMap["from"] = source.ifEmpty { "其他" }
        hashMap["samecity"] = if (viewModel.userEntity?.distance.isNullOrEmpty()) "" else "同城"
        hashMap["send_status"] = sendState
        if (payStatus.isNotEmpty()) hashMap["pay_status"] = payStatus
        if (amount > -1) {
            hashMap["amount"] = amount
        }
        LdElnoro.reportEvent(requireContext(), "chat_send_state", hashMap)
        if ("成功" == sendState) {
            MMKVUtils.getMmkv("MMKV_ID_HONGNIANG2").getString(viewModel.otherUid, "")?.let { extension ->
                if (extension.isNotEmpty()) {
                    val otherTip = MMKVUtils.getMmkv("MMKV_ID_HONGNIANG2").getString(
                        "${viewModel.otherUid}other_msg_cont",
                        ""
                    )
                    val poolType = MMKVUtils.getMmkv("MMKV_ID_HONGNIANG2").getString(
                        "${viewModel.otherUid}pool_type",
                        ""
                    )
                    val currentTimeKey = System.currentTimeMillis() -
                            MMKVUtils.getMmkv("MMKV_ID_HONGNIANG2").getLong("${viewModel.otherUid}time", 0L)

                    val successMap = hashMapOf<String, Any>()
                    // Only the uid key is blanked, so the next success skips this branch; the
                    // other_msg_cont, pool_type and time keys are left as stored.
                    MMKVUtils.getMmkv("MMKV_ID_HONGNIANG2").putString(viewModel.otherUid, "")
                    successMap["other_uid"] = viewModel.otherUid // 对方uid
                    successMap["samecity"] = if (viewModel.userEntity?.distance.isNullOrEmpty()) "" else "同城"
                    if (!otherTip.isNullOrEmpty()) successMap["other_msg_cont"] = otherTip
                    if (!poolType.isNullOrEmpty()) successMap["match_type"] = poolType
                    // Same clamp as the reply report: whole seconds, with more than Int.MAX_VALUE
                    // seconds reported as Int.MAX_VALUE.
                    successMap["gap_time"] = if (currentTimeKey / 1000 > Int.MAX_VALUE) Int.MAX_VALUE else (currentTimeKey / 1000).toInt()
                    if (payStatus.isNotEmpty()) successMap["pay_status"] = payStatus
                    if (amount > -1) {
                        successMap["amount"] = amount
                    }
                    val message = MessageBuilder.createEmptyMessage(viewModel.otherUid, viewModel.sessionType, 0L)
                    // The chat_send_success report is sent only from onSuccess of this
                    // audio-message query; on failure or an exception it is dropped.
                    NIMClient.getService(MsgService::class.java).queryMessageListByTypes(
                        listOf(MsgTypeEnum.audio),
                        message, 0L, QueryDirectionEnum.QUERY_OLD, Integer.MAX_VALUE, false
                    )
                        .setCallback(object : RequestCallback<List<IMMessage>> {
                            override fun onSuccess(param: List<IMMessage>?) {
                                LdElnoro.reportEvent(BaseApp.instance(), "chat_send_success", successMap)
                            }

                            override fun onFailed(code: Int) {
                            }

                            override fun onException(exception: Throwable?) {
                            }
                        })

                    // Both service calls are launched in lifecycleScope, so they are cancelled if
                    // the fragment is destroyed.
                    lifecycleScope.launch {
                        launchService({ chatCheckUpdate(viewModel.otherUid) })
                        runService({ hongniangReply() }, { }, { })
                    }
                }
            }
        }
    }

    override fun onReplyMessage(message: IMMessage?) {
        // Stored on inputPanel and cleared again by sendMessage.
        inputPanel?.replyMessage = message
    }

    override fun onMessageLoaded(
        anchor: Boolean,
        messages: List<IMMessage>,
        listener: MyModuleProxy.OnMessageLoadedListener?,
    ) {
        // Each load, anchored or not, asks the view model for the lead-in message; the listener is
        // not used.
        lifecycleScope.launchWhenResumed {
            viewModel.leadInMsg()
        }
    }

    override fun isShieldMessage(proxy: MyModuleProxy.ComplianceProxy?) {
        viewModel.sessionCustomization?.isShieldMessage(this, viewModel.otherUid, proxy)
    }

    /**
     * Messages whose remote extension has "no_audit" = "1" skip the check. Otherwise, when the
     * session is marked male-peipei and send checking is on, only users in white_list_userid may
     * send; anyone else gets hint_message as a toast and false.
     */
    override fun isAllowSendMessage(message: IMMessage?): Boolean {
        logD("isAllowSendMessage: ${message?.content}")
        if (message == null) {
            return false
        }
        if (message.remoteExtension.isNullOrEmpty() || "1" != message.remoteExtension["no_audit"]) {
            val malePeipei = MMKVUserUtils.isMalePeipei(message.sessionId)
            SendCheckedUtils.logD("getSendChecked:$malePeipei, ${SendCheckedUtils.sendChecked?.send_checked_message}")
            if (malePeipei && SendCheckedUtils.sendChecked?.send_checked_message == true) {
                val any = SendCheckedUtils.sendChecked?.white_list_userid?.firstOrNull { it == UserUtils.getUserId() }
                if (any.isNullOrEmpty()) {
                    ToastExt.show(SendCheckedUtils.sendChecked?.hint_message)
                    return false
                }
            }
        }
        return true
    }

    override fun getYidunAntiSpamRes(message: IMMessage?) {
        val viewModel = viewModel
        if (message != null) {
            viewModel.logD("易盾：" + message.content)
            val yidunAntiSpamRes = message.yidunAntiSpamRes
            if (yidunAntiSpamRes != null) {
                viewModel.logD("易盾yidunAntiSpamRes：$yidunAntiSpamRes")
                try {
                    val entity = GsonUtils.fromJson(yidunAntiSpamRes, YidunEntity::class.java)
                    // A missing suggestion counts as 0, and only a value above 0 blocks the
                    // message; parse errors are caught, leaving the message as it was.
                    if (entity != null && (entity.suggestion ?: 0) > 0) {
                        message.status = MsgStatusEnum.fail//修改消息发送状态为发送失败
                        NIMClient.getService(MsgService::class.java).updateIMMessageStatus(message)
                        //向本地生成一个内容包含违规字符，无法发送的小灰条提示
                        val tipMessage = MessageBuilder.createTipMessage(
                            message.sessionId,
                            message.sessionType
                        )
                        tipMessage.content = "内容包含违规字符，无法发送"
                        tipMessage.status = MsgStatusEnum.success
                        // The notice does not add to the unread count; true passes the SDK's
                        // notify flag when it is saved locally.
                        tipMessage.config = CustomMessageConfig().apply { enableUnreadCount = false }
                        NIMClient.getService(MsgService::class.java).saveMessageToLocal(
                            tipMessage,
                            true
                        )
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun ldElnoroEvent(eventId: String?) {
        // Null or empty event ids are ignored.
        if (!eventId.isNullOrEmpty()) {
            viewModel.reportEvent(requireContext(), eventId)
        }
    }

    override fun isShowBanner(showAds: Boolean) {
        if (showAds) {
            // Adds a new banner fragment on each call with showAds true; false leaves any existing
            // banner in place.
            val bannerFragment = gameBannerFragmentInfo.createFun() as MessageBannerFragment
            childFragmentManager.beginTransaction()
                .add(
                    R.id.bannerFrag,
                    bannerFragment,
                    gameBannerFragmentInfo.tag
                )
                .commitAllowingStateLoss()
        }
    }

    override fun createUserMessage(): IMMessage? {
        val viewModel = viewModel
        // The lock is on the view model, so concurrent callers share one cached userInfoMessage
        // instead of each building a new one. System accounts never get a user message.
        synchronized(viewModel) {
            return if (P2PMessageActivity.isSystem(viewModel.otherUid)) {
                null
            } else {
                // userInfoMessage is rebuilt only after it is nulled, for example by the 200/201
                // fragment result below.
                viewModel.userInfoMessage ?: viewModel.buildUserMessage(viewModel.userEntity)
            }
        }
    }

    override fun connectAudio() {
        viewModel.reportEvent(requireContext(), "chat_voice_ck")
        LdElnoro.reportEvent(
            requireContext(),
            "chatvoice_entry_ck",
            mapOf("btn" to "音频入口", "other_uid" to viewModel.otherUid)
        )
        // Both reports are sent before delegating; with no audioInterface set, the call does
        // nothing more.
        ChatInjectHelper.audioInterface?.connectAudio(requireContext(), viewModel.otherUid)
    }

    override fun connectVideo() {
        viewModel.reportEvent(requireContext(), "chat_video_ck")
        LdElnoro.reportEvent(
            requireContext(),
            "chatvideo_entry_ck",
            mapOf("btn" to "视频入口", "other_uid" to viewModel.otherUid)
        )
        // Same pattern as connectAudio, with the video events and videoInterface.
        ChatInjectHelper.videoInterface?.connectVideo(requireContext(), viewModel.otherUid)
    }

    override fun openChatVideo(): Boolean {
        // Enabled only when the stored int is exactly 1; a missing key reads as 0.
        return MMKVUtils.getMmkv().getInt("openChatVideo", 0) == 1
    }

    override fun audioVideoDialog() {
        lifecycleScope.launchWhenResumed {
            // The intimacy data is used only as a check: null shows a retry toast and no dialog.
            val intimateData = runServiceResult { viewModel.intimacyInfo() } as IntimacyInfoEntity?
            if (intimateData == null) {
                ToastExt.show("请求失败，请重试")
                return@launchWhenResumed
            }
            CustomDialog.build(requireContext(), R.layout.chat_dialog_audiovideo) { dialog, view ->
                // The call choice: a voice or a video call to this chat's user.
                view.findViewById<View>(com.netease.biz_live.R.id.tv_voice_call)?.setOnClickListener {
                    dialog.dismiss()
                    connectAudio()
                }
                view.findViewById<View>(com.netease.biz_live.R.id.tv_video_call)?.setOnClickListener {
                    dialog.dismiss()
                    connectVideo()
                }
            }
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .show()
        }
    }

    override fun resendMessage(proxy: MyModuleProxy.ComplianceProxy?) {
        if (context.isActivityInvalid()) {
            return
        }
        // Only the confirm action resends, by passing true to the proxy; the proxy is never told
        // false.
        showCommonDialog(requireContext(), "重新发送此消息吗", "", { proxy?.isCompliance(true) })
    }

    override fun gradeCompliance(proxy: MyModuleProxy.ComplianceProxy?) {
        // Every message is reported as compliant straight away.
        proxy?.isCompliance(true)
    }

    override fun onBackPressed(): Boolean {
        // With no input panel, true is returned.
        return inputPanel?.collapse(true) ?: true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        inputPanel?.let { inputPanel ->
            if (resultCode == Activity.RESULT_OK) {
                // 请求码的第二个字节保存了动作的序号（从 1 开始）
                val index = (requestCode shl 16).shr(24)
                if (index != 0) {
                    val actionIndex = index - 1
                    val actions = inputPanel.actions
                    if (actionIndex >= 0 && actionIndex < (actions?.size ?: 0)) {
                        actions?.get(actionIndex)?.onActivityResult(requestCode and 0xFF, resultCode, data)
                    } else {
                        AbsNimLog.d(inputPanel.tag, "request code out of actions' range")
                    }
                }
            }
        }
        // The list panel receives every result, with the full request code, whether or not an
        // action handled it.
        messageListPanel?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        logD("onFragmentResult:$requestCode, $resultCode")
        // Request 200 is the settings page. Result 201 drops the cached user message and clears
        // the list, and 203 refetches user info. Result 203 with any other request code reloads
        // the quick text and voice lists.
        if (requestCode == 200) {
            if (resultCode == 201) {
                viewModel.userInfoMessage = null
                messageListPanel?.clearData()
            } else if (resultCode == 203) {
                lifecycleScope.launchWhenResumed {
                    viewModel.getUserInfo()
                }
            }
        } else if (resultCode == 203) {
            setTextPermsg()
            setVoicePermsg()
        }
    }

    /**
     * Returns early when rvVoiceLabel is missing. With no voice quick messages, only female users
     * see the record entry; otherwise the label list is shown and voice_quick_sw is reported.
     */
    fun setVoicePermsg() {
        val recyclerView = binding?.rvVoiceLabel ?: return
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        lifecycleScope.launchWhenResumed {
            val list = viewModel.getUserVoiceQuickMsgs(true)
            if (list.isEmpty()) {
                if (UserUtils.isFemale()) {
                    binding?.llVoiceRecord?.visible()
                } else {
                    binding?.llVoiceRecord?.gone()
                }
                binding?.rvVoiceLabel?.gone()
            } else {
                binding?.llVoiceRecord?.gone()
                binding?.rvVoiceLabel?.visible()
                LdElnoro.reportEvent(recyclerView.context, "voice_quick_sw", null)
            }
            // The adapter is set in both branches, so an empty list still replaces any earlier
            // adapter.
            recyclerView.adapter = VoiceLableAdapter(list.toMutableList(), { }, {
                ShortcutsVoiceFragment.showVoice(this@ElnoroMessageFragment)
            })
        }
    }

    fun showPermsg(isShowed: Boolean, showAnim: Boolean) {
        binding?.ivPermsg?.isSelected = isShowed
        binding?.ivPermsg?.setImageResource(
            if (isShowed) R.drawable.chat_permsg_open else R.drawable.chat_permsg_close
        )
        lifecycleScope.launchWhenResumed {
            val views = listOf<View?>(
                binding?.llQuickTip,
                binding?.rvQuickText,
                binding?.llVoiceRecord,
                binding?.rvVoiceLabel
            )
            val duration = if (showAnim) 500L else 0L
            // Open strips sit at translation 0; closed ones slide a full screen width to the left,
            // and showAnim false applies this instantly.
            val translation = if (isShowed) 0f else screenWidth * -1f
            views.forEach { view ->
                view?.animate()?.translationX(translation)?.setDuration(duration)?.start()
            }
        }
    }

    companion object {
        /**
         * Always sets the session type to P2P and falls back to the UI kit's common P2P
         * customization when none is given.
         */
        fun newInstance(account: String, customization: SessionCustomization?): ElnoroMessageFragment {
            val fragment = ElnoroMessageFragment()
            val bundle = Bundle()
            bundle.putString("account", account)
            bundle.putSerializable("type", SessionTypeEnum.P2P)
            bundle.putSerializable(
                "customization",
                customization ?: NimUIKit.getCommonP2PSessionCustomization()
            )
            fragment.arguments = bundle
            return fragment
        }
    }
}
