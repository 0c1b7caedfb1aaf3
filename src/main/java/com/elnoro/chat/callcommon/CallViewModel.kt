/*
 * Runs one voice or video call for a screen and for the floating window that can outlive it.
 * initCall stores the call message, picks this user's role and starts the call. Several coroutines
 * started in init then react to shared state. Call-info changes start the talk timer or call
 * onCallEnded. Link actions drive chat-room and RTC joining. Server call messages and call events
 * are filtered to the current call id. The answer, cancel and reject paths each run one request
 * job and then finishCall, which leaves the chat room and RTC channel.
 */
package com.elnoro.chat.callcommon

import android.app.Application
import android.util.Log
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.elnoro.baselibrary.utils.logInfo
import com.elnoro.chat.core.link.LinkSyncAction
import com.elnoro.chat.entity.audiocall.CallMsgEntity
import com.elnoro.chat.entity.audiocall.CallType
import com.elnoro.chat.entity.entity.Response
import com.elnoro.chat.entity.entity.launchService
import com.elnoro.chat.entity.entity.launchServiceResult
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.entity.entity.runServiceOnNull
import com.elnoro.chat.entity.message.MessageServiceCreator
import com.elnoro.chat.entity.servicecreator.living.LivingServiceCreator
import com.elnoro.chat.ld.LdElnoro
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow

/**
 * Subclasses supply onLinkAction and onPrepareFailed, and may override the other open hooks.
 */
abstract class CallViewModel(val callType: CallType, val appContext: Application) :
    AndroidViewModel(appContext) {

    companion object {
        private const val TAG = "Call"
    }

    var speakerJob: Job? = null
    /**
     * Set by initCall; emitCallFail and setOtherUserInfo throw if they run before it.
     */
    lateinit var args: CallArgs
    var endJob: Job? = null
    private var linkJob: Job? = null
    private var answerJob: Job? = null
    private var answered = false
    private var cancelJob: Job? = null
    private var rejectJob: Job? = null
    var callMsg: CallMsgEntity? = null

    /** Set while the call goes on in the floating window: closing its screen keeps the call. */
    var isFloating = false
    private var callEnded = false
    /**
     * 是否已经到了calling阶段
     */
    var calling = false

    /**
     * Holds up to 100 events before emit suspends. Events sent here are merged in init with the
     * timeout, reject and cancel flows.
     */
    val eventFlow = MutableSharedFlow<CallEvent>(
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    /**
     * Computed once and cached, so a user change during the view model's life is not seen; an
     * unparsable id makes uidInt() return 0.
     */
    private val uidLazy = lazy { CallViewModelUid().orEmpty() }
    fun uid() = uidLazy.value
    private val uidIntLazy = lazy { uid().toIntOrNull() ?: 0 }
    fun uidInt() = uidIntLazy.value

    val callInfoState = MutableStateFlow<CallInfo?>(null)
    /**
     * Skips the null start value so collectors only see calls that initCall has set up.
     */
    val callInfoFlow = callInfoState.filterNotNull().onEach { logInfo(TAG, "callInfoState:$it") }

    /**
     * -1 means no price is known; only updateCallMsg sets it, and only when this user pays.
     */
    val callPrice = MutableStateFlow<Int>(-1)
    val speakerOnState = MutableStateFlow<Boolean?>(null)
    val countLimit = MutableStateFlow<Int>(-1)

    val messageService = MessageServiceCreator.service
    val livingService = LivingServiceCreator.service

    val timeState = MutableStateFlow<Long?>(null)
    /** Seconds talked so far, counted by startTimer while communicating. */
    val callDurationFlow = MutableStateFlow(0)
    var timerJob: Job? = null
    /** Seconds left before a paid call is cut off, from the call chat room; null hides the prompt. */
    val callChargeFlow = MutableStateFlow<Int?>(null)
    var callChargeJob: Job? = null
    val toastFlow = MutableSharedFlow<String>(extraBufferCapacity = 10)
    var isCleared = false

    // 音视频通话各种接口入口
    val callInterface = CallApp.callInterface
    // 通话Link连线辅助
    val linkSyncInterface = callInterface.createLinkSync(viewModelScope)
    // 聊天室相关辅助类
    val chatRoomCallInterface = callInterface.chatRoomCall
    // RTC相关辅助类
    val rtcCallInterface = callInterface.createRtcCall(callType)

    /**
     * Link actions that arrive before initCall sets callInfoState are dropped, not buffered.
     */
    val linkSyncActions = linkSyncInterface.actions().filter { callInfoState.value != null }
    val muteState = MutableStateFlow(false)
    val rtcStateFlow = rtcCallInterface.getStateFlow()
    /**
     * Starts eagerly with true, so isRtcOn() reads true until the RTC flow emits.
     */
    val rtcStates = rtcStateFlow.stateIn(viewModelScope, SharingStarted.Eagerly, true)
    val localVideoState = MutableStateFlow<Boolean>(true)
    val pendingState = MutableStateFlow<String?>(null)
    val speakerTempState = MutableStateFlow<Boolean?>(null)

    /**
     * The call-id check runs for each incoming event, so it compares against whatever callMsg
     * holds at that moment, not at construction time.
     */
    private val callTimeOutFlow =
        CallTimeOutEventFlow(callInterface.observeTimeOut().filter { callMsg?.getCall_id() == it.call_id })
    private val callRejectFlow =
        CallRejectEventFlow(callInterface.observeCallReject().filter { it.call_id == callMsg?.getCall_id() })
    private val callCancelFlow =
        CallCancelEventFlow(callInterface.observeCallCancel().filter { it.call_id == callMsg?.getCall_id() })
    private val eventsFlow = merge(eventFlow, callTimeOutFlow, callRejectFlow, callCancelFlow)

    val endTrigger = MutableStateFlow<Int?>(null)

    /**
     * Each launch below collects for the lifetime of viewModelScope and stops when onCleared
     * cancels it.
     */
    init {
        CallApp.callType = callType

        viewModelScope.launch {
            callInfoFlow.collect {
                if (it.state == CallState.Finished) onCallEnded()
                // The isActive check stops a repeated Communicating emission from starting a
                // second timer.
                if (it.state == CallState.Communicating && timerJob?.isActive != true) {
                    timerJob = launch { startTimer() }
                }
            }
        }

        viewModelScope.launch {
            val eventCollector = CallViewModelEventCollector(this@CallViewModel)
            eventsFlow.collect { event ->
                logInfo(TAG, "callEvent:$event")
                eventCollector.emit(event)
            }
        }

        viewModelScope.launch {
            linkSyncActions.collect { action ->
                when (action) {
                    is LinkSyncAction.Prepare -> doPrepare(action)
                    is LinkSyncAction.Link -> onLinkAction(action)
                    else -> Unit
                }
            }
        }

        viewModelScope.launch {
            muteState.collect { rtcCallInterface.setSpeakerphoneEnabled(it) }
        }

        viewModelScope.launch {
            // Null is skipped; toggleSpeakerTemporarily flips this value and it is forwarded here.
            speakerTempState.collect { speakerOn -> speakerOn?.let { setSpeakerOn(it) } }
        }

        viewModelScope.launch {
            callInterface.observeCallMsg()
                .filter { isSameCall(it.getCall_id(), it.call_from?.uid) }
                .collect { updateCallMsg(it) }
        }

        viewModelScope.launch {
            CallApp.codeFlow.collect(CallViewModelChargeCollector(this@CallViewModel))
        }

        viewModelScope.launch {
            rtcStateFlow.collect { logInfo(TAG, "rtcState:$it") }
        }
    }

    /**
     * Built on first use from the callMsg present at that moment and then kept. Later
     * updateCallMsg calls do not change its caller or call id.
     */
    private val answerStageLazy = lazy {
        AnswerStage(callMsg?.call_from?.uid.orEmpty(), uid(), callMsg?.getCall_id().toString())
    }

    open fun onCallEnded() {}

    /**
     * 停止匹配（随机匹配的通话覆盖）
     */
    open fun stopMatch() {}

    /**
     * 开始随机匹配（随机匹配的通话覆盖）
     */
    open fun startMatch() {}

    /** Whether a random match is being looked for. */
    var isMatching = false
    /** Matches made since the last start of matching. */
    val matchCount = MutableStateFlow(0)
    /** When matching last gave up or failed, in ms. */
    val matchTimeFlow = MutableSharedFlow<Long>(extraBufferCapacity = 1)

    abstract fun onLinkAction(action: LinkSyncAction.Link)
    open fun onCallReady() {}
    open fun onPrepareSucceeded() {}
    abstract fun onPrepareFailed(exception: Exception?)

    /**
     * Joins the chat room, then the RTC channel, then reports the join to the server. After each
     * step the answer stage is recorded if the call was answered. A false report or any exception
     * thrown along the way ends in onPrepareFailed(null). onPrepareSucceeded runs only when the
     * report succeeds. The init collector ignores the returned flag.
     */
    private suspend fun doPrepare(prepareAction: LinkSyncAction.Prepare): Boolean {
        var success = false
        try {

            // 加入Chat房间
            chatRoomCallInterface.joinChatRoom(callMsg?.requireRoomId().toString())
            with(answerStage()) { if (isAnswered()) recordState(AnswerState.JOIN_CHAT_ROOM) }

            // 加入RTC频道
            val linkInfo = prepareAction.linkInfo
            rtcCallInterface.joinChannel(linkInfo.token, linkInfo.channel, linkInfo.publishUrl)
            with(answerStage()) { if (isAnswered()) recordState(AnswerState.JOIN_CHANNEL) }

            success =
                launchServiceResult { livingService.linkRoomJoin(prepareAction.linkInfo.linkId) }
            with(answerStage()) { if (isAnswered()) recordState(AnswerState.REPORT_JOIN) }

            if (!success) {
                logInfo(TAG, "onPrepareFailed reportJoin failed")
                onPrepareFailed(null)
            } else {
                onPrepareSucceeded()
            }
            Log.d(TAG, "doPrepare:$prepareAction")
        } catch (e: Exception) {
            logInfo(TAG, "onPrepareFailed,exception:$e")
            onPrepareFailed(null)
        }
        return success
    }

    /**
     * The && terms bind tighter than ||. The message matches when its id equals the current call
     * id and either another user sent it on a full call or the call is not a match. Example: the
     * same id sent by this user on a full match call is rejected.
     */
    private fun isSameCall(callId: Int?, senderUid: String?) =
        callId != null && callId == callMsg?.getCall_id() &&
                (senderUid != uid() && callMsg?.isFull() == true || callMsg?.isMatch() == false)


    fun answerStage() = answerStageLazy.value


    fun callId() = callMsg?.call_room?.call_id
    fun callerUid() = callMsg?.call_from?.uid
    fun memberId() = callMsg?.memberId(uid())

    fun otherUserInfo() = callInfo().otherUserInfo
    fun otherUserId() = callMsg?.otherId(uidInt())

    fun callInfo() = callInfoState.value!!
    fun callState() = callInfo().state

    fun countLimitValue() = countLimit.value

    fun isCommunicating() = callState() == CallState.Communicating
    fun callDuration() = callDurationFlow.value

    /**
     * Answers only once: the call is skipped while an answer job runs or after one finished. It
     * also needs Preparing state, or Connecting when the request comes from a full-video call. A
     * missing call id or member id returns before any request, but the answer stage may already be
     * recorded as ANSWERED.
     */
    fun answerCall(comeFromFull: Boolean = false) {
        if (!(answerJob?.isActive == true || answered) &&
            (callState() == CallState.Preparing || (comeFromFull && callState() == CallState.Connecting))
        ) {
            with(answerStage()) {
                if (answerState in arrayOf(AnswerState.NOT_ANSWER)) {
                    answerState = AnswerState.ANSWERED
                    recordState(null)
                }
            }

            val id = callId() ?: return
            val memberId = memberId() ?: return
            // answered is set after the request completes, whatever its result; it is reset only
            // by finishCall.
            answerJob = viewModelScope.launch {
                runServiceOnNull(
                    { acceptCallRequest(id, memberId) },
                    { reportAnswerResult(true, 0) },
                    {
                        logInfo(TAG, "answerCall failed, callId:$id, memberId:$memberId")
                        reportAnswerResult(false, -1)
                    }
                )
                answered = true
            }
        }
    }

    /**
     * 上报接听结果
     */
    fun reportAnswerResult(success: Boolean, errno: Int) {
        // Only voice and video calls are tracked; any other call type returns without an event.
        val eventName = when (callType) {
            CallType.Voice -> "chatvoice_answer_result"
            CallType.Video -> "chatvideo_answer_result"
            else -> return
        }
        val result = if (success) "成功" else "失败"
        LdElnoro.trackEvent(
            appContext,
            eventName,
            mapOf(
                "other_uid" to otherUserId(),
                "result" to result,
                "errno" to errno
            )
        )
    }


    /**
     * 主动挂断电话
     */
    open fun cancelCall(isFinish: Boolean = true): Boolean {
        logInfo(TAG, "cancelCall:${cancelJob?.isActive}, ${callId()}, ${callMsg?.memberId(uid())}")
        if (cancelJob?.isActive == true) return false

        val callId = callId() ?: return false
        val memberId = callMsg?.memberId(uid()) ?: return false
        cancelJob = viewModelScope.launch {
            launchService({ cancelCallRequest(callId, memberId) })
            callEnded = false
            finishCall(isFinish)
        }
        return true
    }

    /**
     * 挂断电话
     */
    fun rejectCall() {
        logInfo(
            TAG,
            "rejectCall  current:${callInfo().state} ,is After preparing:${callInfo().state > CallState.Preparing}，" +
                    " ${rejectJob?.isActive}, $answerJob"
        )

        // Rejecting is refused once an answer job was ever created or the state is past Preparing.
        // The comparison relies on CallState's declared order.
        if (rejectJob?.isActive != true && answerJob == null) {
            if (callInfo().state > CallState.Preparing) {
                return
            }
            val callId = callId() ?: return
            val memberId = memberId() ?: return
            logInfo(TAG, "callId:$callId , memberId:$memberId")
            rejectJob = viewModelScope.launch {
                runService({ rejectCallRequest(callId, memberId) })
                callEnded = false
                finishCall(true)
            }
        }
    }

    /**
     * With isFinish true the Finished state reaches the init collector, which calls onCallEnded.
     * While floating, the flag is cleared first so the onCleared call below tears everything down.
     */
    fun finishCall(isFinish: Boolean = true) {
        answered = false
        // 离开聊天室
        chatRoomCallInterface.leaveChatRoom()
        rtcCallInterface.leaveChannel()
        if (isFinish) changeState(CallState.Finished)
        endJob?.cancel()
        // 重置endTrigger状态
        endTrigger.value = null
        if (isFloating) {
            isFloating = false
            onCleared()
        }
    }

    /**
     * While floating, clearing is skipped so closing the screen keeps the call alive; finishCall
     * later clears the flag and calls this again.
     */
    public override fun onCleared() {
        if (!isFloating) {
            isCleared = true
            viewModelScope.cancel()
            CallApp.callEasyInterface.setVisible(false)
            CallApp.callType = null
            chatRoomCallInterface.leaveChatRoom()
            rtcCallInterface.leaveChannel()
            rtcCallInterface.onDestroy()
            CallApp.callInterface.reset()
            super.onCleared()
        }
    }

    fun setRemoteView(remoteTextureView: View) {
        // No view is bound until the other user's info is known.
        if (otherUserInfo() != null) {
            rtcCallInterface.setRemoteView(remoteTextureView, otherUserInfo()?.userId.orEmpty())
        }
    }

    fun isRtcOn() = rtcStates.value
    fun applyLocalVideo() {
        rtcCallInterface.muteLocalVideoStream(isRtcOn())
    }

    fun toggleMute() {
        muteState.value = !muteState.value
    }

    /**
     * A null argument toggles the current value, with null counted as on. Example: the first
     * toggle from null gives false.
     */
    fun setSpeakerOn(speakerOn: Boolean?) {
        speakerOnState.value = speakerOn ?: !(speakerOnState.value ?: true)
    }

    /**
     * Repeat taps are ignored for 5 seconds while the job is active. The flip goes through
     * speakerTempState and reaches setSpeakerOn via the init collector.
     */
    fun toggleSpeakerTemporarily() {
        if (speakerJob?.isActive == true) return
        speakerJob = viewModelScope.launch {
            speakerTempState.apply {
                value = !(value ?: false)
            }
            delay(5000)
        }
    }

    fun toggleLocalVideo() {
        rtcCallInterface.muteLocalVideoStream(!isRtcOn())
    }

    /**
     * When returning from the floating window, the existing call state is kept and args are not
     * replaced.
     */
    fun initCall(args: CallArgs) {
        CallApp.callEasyInterface.setVisible(false)
        if (isFloating) {
            isFloating = false
            return
        }
        this.args = args
        val (initiator, receiver, connecting, callMsg) = args
        // 先设置callMsg再存CallInfo，下面拿到callMsg的时候已经不为Null
        updateCallMsg(callMsg)
        // Role comes from which side's userId equals this user's uid. A null receiver never
        // matches because uid() is never null.
        callInfoState.value = when (uid()) {
            initiator.userId -> {
                if (callType == CallType.Video || callType == CallType.Voice) {
                    CallApp.callGiftInterface?.playCallAudio()
                }
                CallInfo(CallState.Preparing, CallRole.Initiator, receiver)
            }
            receiver?.userId -> {
                CallInfo(
                    if (connecting) CallState.Connecting else CallState.Preparing,
                    CallRole.Receiver,
                    initiator
                )
            }
            else -> {
                throw IllegalArgumentException("either initiator or receiver is not me!!")
            }
        }
        // 主动拨打
        if (callInfoState.value?.role == CallRole.Initiator) onCallReady()
        else {
            if (args.fullVideo && args.callMsgEntity?.isFull() == true) {
                onCallReady()
            } else if (callInfoState.value?.role == CallRole.Receiver && callInfoState.value?.state == CallState.Connecting) {
                answerCall(true)
            }
        }
    }

    /**
     * Missing response fields fall back to errno -1 and a network-error message. Emitting happens
     * in a coroutine because eventFlow can suspend when full.
     */
    fun <T> emitCallFail(
        response: Response<T>?,
        exceptionName: String?,
        exceptionMessage: String?,
    ) {
        val event = CallEvent.CallFail(
            response?.errno ?: -1,
            response?.errmsg ?: "网络异常，请稍后重试",
            exceptionName,
            exceptionMessage,
            args.receiver?.userId ?: ""
        )
        viewModelScope.launch {
            eventFlow.emit(event)
        }
    }

    /**
     * The message is always stored; the price is only updated for the payer, with -1 when the
     * message has no price.
     */
    fun updateCallMsg(callMsg: CallMsgEntity?) {
        this.callMsg = callMsg
        if(callMsg?.amIPayer(uid()) == true)
            this.callPrice.value = callMsg?.call_price?: -1
    }

    /**
     * args.receiver is filled only when it is empty, so a known receiver is not overwritten. If
     * callInfoState is still null it stays null.
     */
    fun setOtherUserInfo(userInfo: CallUserInfo) {
        if (args.receiver == null || args.receiver?.userId.isNullOrEmpty()) {
            args.receiver =
                CallUserInfo(userInfo.userId, userInfo.avatar, userInfo.name, userInfo.sex)
        }
        callInfoState.value = callInfoState.value?.copy(otherUserInfo = userInfo)
    }

    fun changeState(newState: CallState) {
        logInfo(TAG, "changeState from ${callInfoState.value?.state} to $newState")
        try {
            if (newState == CallState.Finished) {
                val stackTrace = Thread.currentThread().stackTrace;
                for (item in stackTrace) {
                    logInfo(TAG, item.toString());
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace();
        }
        // Any state except Preparing stops the call audio that initCall started for the initiator.
        if (newState != CallState.Preparing) {
            CallApp.callGiftInterface?.stopCallAudio()
        }
        // Does nothing when no call info exists yet; otherwise only the state field is replaced.
        callInfoState.value = callInfoState.value?.copy(state = newState)
    }

}
