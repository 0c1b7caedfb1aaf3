/*
 * Runs one random video match from start to talk. When the page is ready, startMatch either
 * replays a full-screen invite already in the arguments or asks the server for a match and starts
 * a 60-second timeout. A pairing can come in the server's reply or later through
 * CallApp.callMsgFlow. Both go to onMatched, which merges the current call message into it and
 * emits matchSuccess. When the link room arrives, onLinkAction sets up the peer, camera and video
 * config and moves to Communicating. isMatching, callMsg and awaitJob are shared between these
 * paths, and cancelling tells MatchingCancel both call ids.
 */
package com.elnoro.chat.videocall

import android.app.Application
import android.view.View
import androidx.lifecycle.viewModelScope
import com.elnoro.KtxApp
import com.elnoro.baselibrary.utils.ToastExt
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
import kotlinx.coroutines.launch

class VideoMatchingCallViewModel(app: Application) : CallViewModel(CallType.MatchVideo, app) {

    /**
     * 正确执行结束等人的任务
     */
    private var awaitJob: Job? = null

    /**
     * 对面人信息
     */
    val userFlow = MutableStateFlow<UserEntity?>(null)

    /**
     * Set true only when videoMatch fails with errno 2302. Nothing in this class sets it back to
     * false.
     */
    val showRetryFlow= MutableStateFlow <Boolean>(false)

    /** The matched call, once the server pairs this user with another (the page shows "connecting"). */
    val matchSuccess = MutableSharedFlow<CallMsgEntity>(extraBufferCapacity = 1)

    /** Matching ended without a talk: true nobody was matched, false the match did not connect. */
    val matchFailure = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** Whether the matched user's camera is on, from the link room. */
    val remoteCameraOn = MutableStateFlow(true)

    init {
        viewModelScope.launch {
            // Collects for the whole life of viewModelScope, so every message on callMsgFlow is
            // handled as a match, whatever the current state.
            CallApp.callMsgFlow.collect {
                onMatched(it)
            }
        }
    }

    override fun onLinkAction(value: LinkSyncAction.Link) {
        // The peer is the first link member whose uid differs from ours. With no such member the
        // camera reads as off and the image and name are empty.
        remoteCameraOn.value = value.linkRoomInfo.members
            .firstOrNull { it.uid.toString() != uid() }?.camera == true
        rtcCallInterface.setMicAndCameraEnabled(true, true)
        setOtherUserInfo(
            value.linkRoomInfo.members.firstOrNull { it.uid.toString() != uid() }.let {
                CallUserInfo(it?.uid.toString(), it?.img ?: "", it?.name ?: "")
            }
        )
        // The video config is applied only when the link holds one for our numeric uid.
        value.videoConfigOf(uidInt())?.let {
            rtcCallInterface.setVideoConfig(it)
        }
        // The state changes last, after mic, camera, peer and video config are set.
        changeState(CallState.Communicating)
    }

    override fun onPrepareFailed(exception: Exception?) {
        changeState(CallState.Finished)
    }

    /** The match is started as soon as the page is ready: the user placing a match is its initiator. */
    override fun onCallReady() {
        startMatch()
    }

    fun onCameraToggled() {
        // The mute is chosen from args.isCloseCamera, not from the stream's current state, so
        // repeated calls give the same result until args changes.
        if (args.isCloseCamera) {
            rtcCallInterface.muteLocalVideoStream(false)
        } else {
            rtcCallInterface.muteLocalVideoStream(true)
        }
    }

    fun stopAwaitingPeople() {
        // Stops only the 60-second timeout. A server match request already sent keeps running.
        awaitJob?.cancel()
    }

    fun cancelMatch(isCancelled: Boolean): Boolean {
        // Both ids are read before launching, so they reflect the call at the moment of
        // cancelling. Each is empty when unknown.
        val myId = callId()?.toString() ?: ""
        val anotherId = callMsg?.memberId(uid())?.toString() ?: ""
        viewModelScope.launch {
            MatchingCancel.doCancel(myId, anotherId)
            isMatching = false
            finishCall(isCancelled)
        }
        // Returns true at once. The cancel request and finishCall run later, in that order.
        return true
    }

    fun onMatched(entity: CallMsgEntity) {
        // media_type is always taken from the current message, while call_from is kept if the
        // entity already has one.
        entity.media_type = callMsg?.media_type
        entity.call_from = entity.call_from ?: callMsg?.call_from
        updateCallMsg(entity)
        LdElnoro.logEvent(KtxApp.application, "videomatch_joining_sw", mapOf("other_id" to entity.otherId(uidInt()), "match_id" to entity.getCall_id()))
        calling = true
        // A SharedFlow with no replay drops this value when nobody is collecting at that moment.
        matchSuccess.tryEmit(entity)
    }

    /** A full-screen invite the user took is answered; a random match is talked at once. */
    fun acceptMatch(entity: CallMsgEntity, fromMatch: Boolean) {
        // entity is not used; a random match gets no answer here.
        if (!fromMatch) answerCall(true)
    }

    fun bindVideoViews(pusher: View, player: View) {
        rtcCallInterface.setLocalView(pusher)
        setRemoteView(player)
        // Local video starts muted after the views are bound.
        rtcCallInterface.muteLocalVideoStream(true)
    }

    override fun cancelCall(isCancelled: Boolean): Boolean {
        val myId = callId()?.toString() ?: ""
        val anotherId = callMsg?.memberId(uid())?.toString() ?: ""
        viewModelScope.launch {
            MatchingCancel.doCancel(myId, anotherId)
        }
        // The parent cancel runs without waiting for the MatchingCancel request.
        return super.cancelCall(isCancelled)
    }

    override fun startMatch() {
        // Clears any earlier timeout, so a retry starts a fresh 60-second window.
        stopAwaitingPeople()
        LdElnoro.logEvent(KtxApp.application, "voicematch_match_ck", null)
        // The full-screen check reads args.callMsgEntity, but the match is taken from callMsg.
        if (args.fullVideo && args.callMsgEntity?.isFull() == true) {
            this.isMatching = true
            // The invite path sets matchCount to -1; the server path sets it to 0.
            this.matchCount.value = -1
            this.onMatched(this.callMsg!!)
        } else if (callMsg?.isVideoMatch == true) {
            this.isMatching = true
            this.matchCount.value = 0
            viewModelScope.launch {
                MatchingCancel.delayForFrequency()
                // On success the reply may be null. Then nothing is stored, but the waiting log
                // and the timeout still run.
                runServiceOnNull({
                    UserServiceCreator.service.videoMatch(args.match_uid)
                }, onSuccess = {
                    it?.let { newEntity ->
                        newEntity.isVideoMatch = true
                        newEntity.media_type = callMsg?.media_type
                        newEntity.call_from = newEntity.call_from ?: callMsg?.call_from
                        // The reply is stored even when not yet paired. Empty members means the
                        // pairing must arrive through callMsgFlow.
                        updateCallMsg(newEntity)
                        // Paired at once with a user already waiting.
                        if (!newEntity.members.isNullOrEmpty()) onMatched(newEntity)
                    }
                    LdElnoro.logEvent(KtxApp.application, "videomatch_match_waiting", mapOf("from" to args.match_way))
                    awaitJob = viewModelScope.launch {
                        // Wait 60000 ms (60 s). onMatched does not cancel this job; only
                        // stopAwaitingPeople or a new startMatch does.
                        delay(60000)
                        isMatching = false
                        MatchingCancel.doCancel("", "")
                        LdElnoro.logEvent(KtxApp.application, "videomatch_match_timeout", null)
                        matchTimeFlow.tryEmit(System.currentTimeMillis())
                        // true means nobody was matched, as documented on matchFailure.
                        matchFailure.tryEmit(true)
                    }
                }, onFailed = {
                    isMatching = false
                    if (it?.errno == 2301 || it?.errno == 2202) {
                        // Title and description come from the error's data, read as a
                        // CallMsgEntity. They are null when data is null.
                        emitCallFail(it, (it.data as CallMsgEntity?)?.title, (it.data as CallMsgEntity?)?.desc)
                    } else if (it?.errno == 2302) {
                        showRetryFlow.tryEmit(true)

                    }else {
                        // Shows the server's message, or a network hint with the errno appended.
                        ToastExt.show(it?.msg() ?: "匹配失败,请检查网络${it?.errno ?: ""}")
                        // matchTimeFlow is stamped on the timeout and on the generic failure, but
                        // not for errno 2301, 2202 or 2302.
                        matchTimeFlow.tryEmit(System.currentTimeMillis())
                    }
                })
            }
        }
    }

}
