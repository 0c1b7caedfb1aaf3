/*
 * Runs a random voice-match call. startMatch asks the user service for a match and starts a
 * 60-second timeout. Meanwhile a collector started in init waits on CallApp.callMsgFlow for the
 * pairing message. Both paths copy media_type, and call_from when it is absent, from the current
 * callMsg, then call updateCallMsg and publish the result on matchResultFlow. The shared
 * isMatching flag is set by startMatch and cleared by the timeout, a failed request or
 * cancelMatch; once it is cleared, pairing messages are ignored.
 */
package com.elnoro.chat.voicecall

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.elnoro.KtxApp
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.callcommon.CallState
import com.elnoro.chat.callcommon.CallUserInfo
import com.elnoro.chat.callcommon.CallViewModel
import com.elnoro.chat.callcommon.MatchingCancel
import com.elnoro.chat.core.link.LinkSyncAction
import com.elnoro.chat.entity.audiocall.CallMsgEntity
import com.elnoro.chat.entity.audiocall.CallType
import com.elnoro.chat.entity.entity.UserEntity
import com.elnoro.chat.entity.entity.runServiceOnNull
import com.elnoro.chat.entity.user.UserServiceCreator
import com.elnoro.chat.ld.LdElnoro
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

class VoiceMatchingCallViewModel(app: Application) : CallViewModel(CallType.MatchAudio, app) {
    override fun onLinkAction(value: LinkSyncAction.Link) {
        rtcCallInterface.setMicAndCameraEnabled(true)//默认开启麦克风
        // The peer is the first room member whose uid differs from this user's; with no such
        // member the uid string becomes "null" and image and name fall back to empty strings.
        val peer = value.linkRoomInfo.members.firstOrNull {
            it.uid.toString() != uid()
        }
        setOtherUserInfo(CallUserInfo(peer?.uid.toString(), peer?.img ?: "", peer?.name ?: ""))
        changeState(CallState.Communicating)

    }

    /**
     * A failed preparation ends the call at once, with no retry.
     */
    override fun onPrepareFailed(exception: Exception?) {
        changeState(CallState.Finished)
    }

    /**
     * Always returns true straight away; the server cancel, clearing isMatching and finishCall run
     * later in viewModelScope, and missing ids are sent as empty strings.
     */
    fun cancelMatch(viaUser: Boolean): Boolean {
        val uid = callId()?.toString() ?: ""
        val userId = callMsg?.memberId(uid())?.toString() ?: ""
        viewModelScope.launch {
            MatchingCancel.doCancel(uid, userId)
            isMatching = false
            finishCall(viaUser)
        }
        return true
    }

    /**
     * Holds the latest profile pushed by the getUser extension; it stays null until a lookup
     * completes.
     */
    val userFlow = MutableStateFlow<UserEntity?>(null)

    /** The matched call, once the server pairs this user with another (the page shows "connecting"). */
    val matchResultFlow = MutableSharedFlow<CallMsgEntity>(extraBufferCapacity = 1)

    /** MATCHING once the matched users talk, CALLING once that call has ended. */
    val statusFlow = callInfoFlow.mapNotNull {
        // Other states yield nothing, and distinctUntilChanged drops repeats, so the page sees
        // each change of match state once.
        when (it.state) {
            CallState.Communicating -> MatchState.MATCHING
            CallState.Finished -> MatchState.CALLING
            else -> null
        }
    }.distinctUntilChanged()

    /** The matched user's profile, shown on the end panel. */
    suspend fun getUser(uid: String) {
        // Emits the response's data, which may be null, to userFlow; an exception from the request
        // reaches the caller.
        getUser(requestUserInfo(uid).data)
    }

    /** The match is started as soon as the page is ready: the user placing a match is its initiator. */
    override fun onCallReady() {
        startMatch()
    }

    companion object {
        /**
         * Milliseconds the startMatch timeout waits for a pairing message, that is 60 seconds.
         */
        const val MATCH_TIME = 60_000L
    }

    var awaitJob: Job? = null


    init {
        // Signals readiness to CallApp as soon as the view model is created, before any match
        // starts.
        CallApp.readyFlow.tryEmit(true)
        viewModelScope.launch {
            CallApp.callMsgFlow.collect { callMsgEntity ->
                log(this, "callMsgEntityFlow:$callMsgEntity")
                // Messages are applied only while a search is in progress; after a timeout,
                // failure or cancel they are only logged.
                if (isMatching)
                {
                    // Stops the timeout so that a found match is not cancelled by it later.
                    awaitJob?.cancel()
                    // media_type always comes from the current callMsg, while a call_from already
                    // in the message is kept.
                    callMsgEntity.media_type = callMsg?.media_type
                    if (callMsgEntity.call_from == null) {
                        callMsgEntity.call_from = callMsg?.call_from
                    }
                    updateCallMsg(callMsgEntity)
                    matchResultFlow.tryEmit(callMsgEntity)
                    LdElnoro.onEvent(
                        KtxApp.getApp(),
                        "voicematch_joining_sw",
                        mapOf(
                            "other_id" to callMsgEntity.otherId(uidInt()),
                            "match_id" to callMsgEntity.getCall_id()
                        )
                    )
                    calling = true

                }
            }
        }
    }

    /**
     * Sends the matching cancel in the background and returns the base cancelCall result without
     * waiting for the server.
     */
    override fun cancelCall(viaUser: Boolean): Boolean {
        val uid = callId()?.toString() ?: ""
        val userId = callMsg?.memberId(uid())?.toString() ?: ""
        viewModelScope.launch {
            MatchingCancel.doCancel(uid, userId)
        }
        return super.cancelCall(viaUser)
    }

    override fun startMatch() {

        // Set before the request so that a pairing message arriving while it is in flight is
        // accepted by the init collector.
        isMatching = true
        awaitJob?.cancel()
        LdElnoro.onEvent(KtxApp.getApp(), "voicematch_match_ck", null)
        matchCount.value = 0
        viewModelScope.launch {
            // The voiceMatch request is sent only after MatchingCancel.delayForFrequency returns.
            MatchingCancel.delayForFrequency()
            runServiceOnNull(method = { UserServiceCreator.service.voiceMatch() },
                onSuccess = {
                    if (it != null) {
                        it.media_type = callMsg?.media_type
                        if (it.call_from == null) {
                            it.call_from = callMsg?.call_from
                        }
                        updateCallMsg(it)
                        // Paired at once with a user already waiting.
                        if (!it.members.isNullOrEmpty()) matchResultFlow.tryEmit(it)
                    }
                    LdElnoro.onEvent(
                        KtxApp.getApp(),
                        "voicematch_match_waiting",
                        mapOf("from" to args.match_way)
                    )

                    awaitJob = viewModelScope.launch {
                        // With no pairing message after MATCH_TIME, the search stops, a cancel
                        // with empty ids is sent and matchTimeFlow receives the current time.
                        delay(MATCH_TIME)
                        isMatching = false
                        MatchingCancel.doCancel("", "")
                        matchTimeFlow.tryEmit(System.currentTimeMillis())
                    }
                },
                onFailed = {

                    isMatching = false

                    if (it?.errno == 2301 || it?.errno == 2202) {
                        // Only these two errnos go to emitCallFail, with title and desc read from
                        // the error data as a CallMsgEntity. Any other error, a null one included,
                        // shows a toast with its message or a fallback with the errno, then stamps
                        // matchTimeFlow.
                        emitCallFail(
                            it,
                            (it.data as CallMsgEntity?)?.title,
                            (it.data as CallMsgEntity?)?.desc
                        )

                    } else {
                        ToastExt.show(it?.msg() ?: "匹配失败,请检查网络${it?.errno ?: ""}")
                        matchTimeFlow.tryEmit(System.currentTimeMillis())
                    }
                })
        }


    }
}

/**
 * Returns the user service's userInfo response for uid; getUser emits its data.
 */
internal suspend fun requestUserInfo(uid: String) =
    UserServiceCreator.service.userInfo(uid)

internal suspend fun VoiceMatchingCallViewModel.getUser(id: UserEntity?) {
    // A MutableStateFlow accepts tryEmit every time, so the given profile, null included, replaces
    // the current value.
    userFlow.tryEmit(id)
}
