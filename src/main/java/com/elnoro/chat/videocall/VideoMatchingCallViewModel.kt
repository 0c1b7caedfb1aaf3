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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Video match screen model: starts a match, waits for the peer and forwards call-link changes into
 * state and rendering.
 */
class VideoMatchingCallViewModel(app: Application) : CallViewModel(CallType.MatchVideo, app) {

    /**
     * 正确执行结束等人的任务
     */
    private var awaitJob: Job? = null

    /**
     * 对面人信息
     */
    val userFlow = MutableStateFlow<UserEntity?>(null)

    val showRetryFlow= MutableStateFlow <Boolean>(false)

    /**
     * Runs for the model's whole lifetime, so every call message that arrives while it lives is
     * bound through onMatched.
     */
    init {
        viewModelScope.launch {
            CallApp.callMsgFlow.collect {
                onMatched(it)
            }
        }
    }

    /**
     * The peer is the first member whose uid differs from ours; with no such member the camera
     * flag is false and the uid text becomes "null".
     */
    override fun onLinkChanged(value: LinkSyncAction.Link) {
        cameraFlow.value = value.linkRoomInfo.members
            .firstOrNull { it.uid.toString() != selfUid() }?.camera == true
        videoRenderer.setup(isGirl = true, selfCall = true)
        setUserInfo(
            value.linkRoomInfo.members.firstOrNull { it.uid.toString() != selfUid() }.let {
                CallUserInfo(it?.uid.toString(), it?.img ?: "", it?.name ?: "")
            }
        )
        value.findVideoConfig(selfId())?.let {
            videoRenderer.start(config = it)
        }
        setState(CallState.Communicating)
    }

    override fun onError(e: Exception?) {
        setState(CallState.Finished)
    }

    override fun onCameraToggled() {
        if (callParams().isCloseCamera) {
            closeCamera()
        } else {
            openCamera()
        }
    }

    fun stopAwaitingPeople() {
        awaitJob?.cancel()
    }

    /**
     * Returns true at once; isMatching is cleared and onCancelled runs only after doCancel
     * finishes.
     */
    fun cancelMatch(isCancelled: Boolean): Boolean {
        val myId = selfIdOrNull()?.toString() ?: ""
        val anotherId = callMsgEntity?.memberId(selfUid())?.toString() ?: ""
        viewModelScope.launch {
            MatchingCancel.doCancel(myId, anotherId)
            isMatching = false
            onCancelled(isCancelled)
        }
        return true
    }

    /**
     * media_type always comes from the current entity, while call_from is kept from the new one if
     * present.
     */
    fun onMatched(entity: CallMsgEntity) {
        entity.media_type = callMsgEntity?.media_type
        entity.call_from = entity.call_from ?: callMsgEntity?.call_from
        bindEntity(entity)
        LdElnoro.logEvent(KtxApp.application, "videomatch_joining_sw", mapOf("other_id" to entity.otherId(selfId()), "match_id" to entity.call_id))
        setMatchingUi(true)
    }

    fun bindVideoViews(pusher: View, player: View) {
        videoRenderer.bindLocal(pusher)
        attachView(player)
        openCamera()
        setFrameVisible(true)
    }

    /**
     * The cancel request is not awaited, so super.cancel runs before it completes.
     */
    override fun cancel(isCancelled: Boolean): Boolean {
        val myId = selfIdOrNull()?.toString() ?: ""
        val anotherId = callMsgEntity?.memberId(selfUid())?.toString() ?: ""
        viewModelScope.launch {
            MatchingCancel.doCancel(myId, anotherId)
        }
        return super.cancel(isCancelled)
    }

    override fun startMatch() {
        LdElnoro.logEvent(KtxApp.application, "voicematch_match_ck", null)
        // Full-video entry binds the existing entity directly, with match state -1 and no server
        // request.
        if (callParams().fullVideo && callParams().callMsgEntity?.isFull == true) {
            this.isMatching = true
            this.matchStateFlow.value = -1
            this.onMatched(this.callMsgEntity!!)
        } else if (callMsgEntity?.isVideoMatch == true) {
            this.isMatching = true
            this.matchStateFlow.value = 0
            viewModelScope.launch {
                MatchingCancel.delayForFrequency()
                runServiceOnNull({
                    UserServiceCreator.service.videoMatch(callParams().match_uid)
                }, success = {
                    it?.let { newEntity ->
                        newEntity.media_type = callMsgEntity?.media_type
                        newEntity.call_from = newEntity.call_from ?: callMsgEntity?.call_from
                        bindEntity(newEntity)
                    }
                    LdElnoro.logEvent(KtxApp.application, "videomatch_match_waiting", mapOf("from" to callParams().match_way))
                    awaitJob = viewModelScope.launch {
                        // 60000 ms: after 60 s with no peer, the match is cancelled with empty ids
                        // and a timeout is signalled.
                        delay(60000)
                        isMatching = false
                        MatchingCancel.doCancel("", "")
                        LdElnoro.logEvent(KtxApp.application, "videomatch_match_timeout", null)
                        timeoutFlow.tryEmit(System.currentTimeMillis())
                    }
                }, failed = {
                    this.isMatching = false
                    if (it?.errno == 2301 || it?.errno == 2202) {
                        showErrorDialog(it, (it.data as CallMsgEntity?)?.title, (it.data as CallMsgEntity?)?.desc)
                    } else if (it?.errno == 2302) {
                        dialogEvent.post {
                            showRetryFlow.tryEmit(true)
                        }

                    }else {
                        ToastExt.show(it?.msg() ?: "匹配失败,请检查网络${it?.errno ?: ""}")
                        timeoutFlow.tryEmit(System.currentTimeMillis())
                    }
                })
            }
        }
    }

}
