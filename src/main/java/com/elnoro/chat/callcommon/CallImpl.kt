/*
 * Acts as the app-wide call service. It builds call and play objects, opens the voice or video
 * call screen for an incoming call message, exposes call, cancel, timeout and reject events as
 * flows, and shows recharge and match dialogs on whatever activity is current. createLinkSync ties
 * a RoomSync, started in the caller's scope, to command flows: a prepare command registers the
 * link-room sync key so room updates start arriving, and an end command unregisters it. The one
 * mutable field is shownDialog, which the two dialog methods set and dismissDialogs and reset
 * clear.
 */
package com.elnoro.chat.callcommon

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.engine.utils.JSONUtils
import com.bralefen.play.BralefenPlayView
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.App
import com.elnoro.app.CommandFlow
import com.elnoro.app.im.SessionHelper
import com.elnoro.app.control.getCloudInt
import com.elnoro.app.mine.utils.MiniChargeUtils
import com.elnoro.app.utils.EasyMatchingManager
import com.elnoro.baselibrary.audio.AudioPlayerUtils
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.fragment.NavigationFragment
import com.elnoro.baselibrary.utils.ToastExt
import com.bralefen.utils.VibratorUtils
import com.elnoro.baselibrary.utils.isContextInvalid
import com.elnoro.baselibrary.utils.logE
import com.elnoro.baselibrary.view.dialog.showConfirmDialog
import com.elnoro.baselibrary.view.dialog.showCustomDialog
import com.elnoro.app.room.live.SealedLinkRoomSync
import com.elnoro.app.room.live.PassThroughSyncFlow
import com.elnoro.app.room.live.VersionedLinkFlow
import com.elnoro.app.room.live.link.PrepareLinkMsg
import com.elnoro.app.sync.SyncKey
import com.elnoro.app.sync.SyncValue
import com.elnoro.chat.core.link.EndLinkMsg
import com.elnoro.chat.core.link.LinkInfo
import com.elnoro.chat.core.link.LinkMember
import com.elnoro.chat.core.link.LinkRoomInfo
import com.elnoro.chat.core.link.LinkSyncAction
import com.elnoro.chat.core.link.LinkSyncInterface
import com.elnoro.chat.core.link.VideoConfig
import com.elnoro.chat.entity.audiocall.CallCancelEntity
import com.elnoro.chat.entity.audiocall.CallMsgEntity
import com.elnoro.chat.entity.audiocall.CallRejectEntity
import com.elnoro.chat.entity.audiocall.CallTimeOutEntity
import com.elnoro.chat.entity.audiocall.CallType
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.chat.scenefusion.freefriend.FreeFriendManager
import com.elnoro.chat.videocall.VideoCallActivity
import com.elnoro.chat.voicecall.VoiceCallActivity
import com.elnoro.chat.voicecall.callMsgFlow
import com.elnoro.huajiaoplay.BaseBralefenPlayView
import com.elnoro.uichat.ChatInjectHelper
import com.elnoro.user.UserMaterialFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import com.netease.biz_live.yunxin.live.anchor.viewmodel.RoomSync
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 实现音视频服务
 */
object CallImpl : CallInterface {
    /**
     * This is a getter, so each read builds a new ChatRoomCallImpl instead of returning a shared
     * instance.
     */
    override val chatRoomCall: ChatRoomCallInterface
        get() = ChatRoomCallImpl()

    override fun createRtcCall(callType: CallType): RtcCallInterface = RtcCallImpl(callType)

    override fun join(context: Context, uid: String) {
        SessionHelper.startP2PSession(context, uid)
    }

    /**
     * A null or empty uid gives no fragment rather than a profile page for a blank user.
     */
    override fun getUserMaterialFragment(uid: String?): NavigationFragment? {
        if (uid.isNullOrEmpty()) {
            return null
        }
        return UserMaterialFragment.newInstance(uid)
    }

    override fun createPlayView(context: Context): BaseBralefenPlayView = BralefenPlayView(context)

    // Nothing in the app calls these two (calls start from CallImpl.handleCallMsg and the call screens).
    override fun startCall(context: Context, userId: String) {}

    override fun joinCall(context: Context, roomId: String) {}

    override fun setOnCallEnd(callback: () -> Unit) {}

    override suspend fun fetchCallCount(): Int? {
        return getCloudInt("full_videomatching_count", 2)
    }

    // Nothing calls this: no page is made (the profile page comes from getUserMaterialFragment).
    override fun createNavigationFragment(url: String?): NavigationFragment? = null

    override fun observeCallMsg(): Flow<CallMsgEntity> = callMsgFlow

    override fun observeCallCancel(): Flow<CallCancelEntity> = callCancelFlow

    /**
     * Counts as in a call exactly when CallApp holds a call type.
     */
    override fun isInCall(): Boolean {
        return CallApp.hasCallType()
    }

    /**
     * Falls back to false when no user interface has been injected into ChatInjectHelper.
     */
    override fun isLiveInfo(): Boolean {
        return ChatInjectHelper.userInterface?.isLiveInfo ?: false
    }

    override fun createLinkSync(scope: CoroutineScope): LinkSyncInterface {
        val roomSync = RoomSync()
        // The sync runs in the caller's scope and stops when that scope is cancelled.
        scope.launch {
            roomSync.startSync()
        }
        // Converted to Int because LinkInfo takes a numeric uid; a non-numeric user id makes toInt
        // throw NumberFormatException here, inside createLinkSync.
        val localUid = UserUtils.getUserId().toInt()
        // The same three actions as the host's room LinkSync (app.room.live), in core.link's types,
        // whose members also carry their camera: prepare by command 11001, the link room by its
        // sync key, end by command 11002.
        val syncEvents = MutableSharedFlow<SyncValue>(extraBufferCapacity = 100)
        // mapNotNull drops messages that JSONUtils cannot turn into a PrepareLinkMsg.
        val prepare = CommandFlow.byCode(11001).mapNotNull {
            JSONUtils.fromJson(it.toString(), PrepareLinkMsg::class.java)
        }.map {
            LinkSyncAction.Prepare(LinkInfo(localUid, it.getChannelName(), it.getRtcToken(), it.getPushUrl(), it.getLinkRoomId()))
        }.onEach {
            // Registering the link_room key with this prepare's link id is what starts values
            // flowing into syncEvents, so no Link action can appear before a Prepare. The side
            // effect runs for each collector of actions().
            roomSync.registerSyncKey("link_room", SyncKey("link_room", it.linkInfo.linkId, 0, false), syncEvents)
        }
        // Only the LinkRoomSync case passes. Other SealedLinkRoomSync values are filtered out, and
        // distinctUntilChanged drops a Link equal to the one just emitted.
        val link = VersionedLinkFlow(PassThroughSyncFlow(syncEvents)).mapNotNull {
            it.linkRoomSync as? SealedLinkRoomSync.LinkRoomSync
        }.map { sync ->
            LinkSyncAction.Link(LinkRoomInfo(sync.channel_name, sync.members.map {
                // A member publishing video has its camera on; the video is also its encoder setting.
                val video = it.setting?.stream?.video
                // Missing video fields become 0. For example, width 720, height 1280, null fps and
                // rate 800 give VideoConfig(720, 1280, 0, 800).
                LinkMember(it.uid, it.live_id, it.pull_url, it.user?.avatar, it.user?.nickname,
                    video?.let { v -> VideoConfig(v.width ?: 0, v.height ?: 0, v.fps ?: 0, v.rate ?: 0) }, video != null)
            }, sync.link_room_id))
        }.distinctUntilChanged()
        // An end command with no extends object is dropped before any End is built.
        val end = CommandFlow.byCode(11002).mapNotNull {
            it.optJSONObject("extends")?.optString("link_room_id")?.let { id -> LinkSyncAction.End(EndLinkMsg(id)) }
        }.onEach {
            // Unregistering stops link-room updates after the link ends, so a later link needs a
            // new prepare command to register the key again.
            roomSync.unregisterSyncKey("link_room")
        }
        return object : LinkSyncInterface {
            /**
             * Merges the three streams. Every collection of the returned flow repeats the register
             * and unregister side effects above.
             */
            override fun actions(): Flow<LinkSyncAction> = merge(prepare, link, end)
        }
    }

    /**
     * The caller comes from call_from, with empty strings and sex 2 when call_from is null. The
     * callee side is always the logged-in user.
     */
    override fun handleCallMsg(activity: AppCompatActivity, callMsgEntity: CallMsgEntity) {
        val args = CallArgs(
            CallUserInfo(
                userId = callMsgEntity.call_from?.uid ?: "",
                avatar = callMsgEntity.call_from?.avatar ?: "",
                name = callMsgEntity.call_from?.nickname ?: "",
                sex = callMsgEntity.call_from?.sex() ?: 2
            ),
            CallUserInfo(
                userId = UserUtils.getUserId(),
                avatar = UserUtilsLite.getUserAvatar(),
                name = UserUtilsLite.getUserVerifiedName(),
                sex = UserUtils.getIntUserGender()
            ),
            callMsgEntity = callMsgEntity,
            fullVideo = callMsgEntity.isFull()
        )
        // Only the two match types open a screen; every other call type is ignored.
        when (callMsgEntity.getCallType()) {
            CallType.MatchAudio -> VoiceCallActivity.start(activity, args)
            CallType.MatchVideo -> VideoCallActivity.start(activity, args)
            else -> {}
        }
    }

    /**
     * Opens the charge sheet directly and passes a no-op failure handler.
     */
    override fun setRecharge(callback: () -> Unit) {
        openRecharge(callback) {}
    }

    /**
     * Asks for confirmation first, then opens the charge sheet. A missing activity, a failed
     * charge or the other button all end in error, and both charge outcomes dismiss the confirm
     * dialog.
     */
    fun setRecharge(
        title: String,
        content: String,
        success: () -> Unit,
        error: () -> Unit
    ) {
        var currActivity = App.instance.weakCurrentActivity
        if (currActivity.isContextInvalid()) {
            error()
            return
        }
        // Declared before it is assigned so the button lambdas can dismiss the very dialog they
        // belong to.
        var dialog: CustomDialog? = null
        dialog = showConfirmDialog(
            currActivity,
            title,
            content,
            {
                // The current activity is read again at click time, since the one that showed the
                // dialog may no longer be valid by then.
                currActivity = App.instance.weakCurrentActivity
                if (currActivity.isContextInvalid()) {
                    error()
                } else {
                    val uid = UserUtils.getUserId()
                    MiniChargeUtils.showCharge(
                        currActivity!!,
                        uid,
                        0,
                        "charge_location",
                        "音视频通话余额将耗尽弹窗",
                        "1v1",
                        {
                            LdElnoro.reportEvent(App.instance, "voicematch_recharge_sc", null)
                            success()
                            dialog?.dismiss()
                        },
                        {
                            ToastExt.showToast("充值失败")
                            error()
                            dialog?.dismiss()
                        }
                    )
                }
            },
            "立即充值",
            "稍后再说",
            {
                // Dismissing without charging is reported to the caller the same way as a failed
                // charge.
                error()
                dialog?.dismiss()
            },
            cancelable = false
        )
    }

    override fun cancelMatch() {
        AudioPlayerUtils.release()
    }

    override fun hangUp() {
        EasyMatchingManager.dismissFloat()
    }

    override fun hangUpFreeFriend() {
        FreeFriendManager.hangUp()
    }

    /**
     * 播放来电铃声并震动
     */
    fun playCallRing() {
        // Stops whatever is playing before setting up the ring under the cc_audio key, so two
        // rings never overlap.
        AudioPlayerUtils.stopPlayback()
        AudioPlayerUtils.initAudioPlay("cc_audio", "https://cdn.example/audio/call_ring.mp3")
        // If the current activity is not an AppCompatActivity, the ring is prepared but never
        // started and no vibration happens. Otherwise playback runs in that activity's
        // lifecycleScope.
        val scope = (App.instance.weakCurrentActivity as? AppCompatActivity)?.lifecycleScope ?: return
        AudioPlayerUtils.startPlayback("cc_audio", scope)
        VibratorUtils.vibrate(App.instance, 500L)
    }

    /**
     * Unlike setRecharge, this shows no confirm dialog. An invalid current activity calls
     * onFailure without showing anything.
     */
    override fun openRecharge(onRecharge: () -> Unit, onFailure: () -> Unit) {
        val currActivity = App.instance.weakCurrentActivity
        if (currActivity.isContextInvalid()) {
            onFailure()
            return
        }

        val uid = UserUtils.getUserId()
        MiniChargeUtils.showCharge(
            currActivity!!,
            uid,
            0,
            "charge_location",
            "音视频通话余额将耗尽弹窗",
            "1v1",
            {
                LdElnoro.reportEvent(App.instance, "voicematch_recharge_sc", null)
                onRecharge()
            },
            {
                ToastExt.showToast("充值失败")
                onFailure()
            }
        )
    }

    override fun showMatchDialog(userId: String, avatar: String, onConfirm: () -> Unit, onCancel: () -> Unit) {
        // The dialog is stored so dismissDialogs can close it. A later dialog overwrites the
        // reference.
        shownDialog = App.instance.weakCurrentActivity.showCustomDialog(
            "你当前的等级暂时不能进行视频匹配",
            "请联系你的师傅，详细了解视频匹配功能所需的聊天数据",
            {
                onConfirm()
            },
            "知道了",
            ""
        )
    }

    override fun showConnectingDialog(onConfirm: () -> Unit, onCancel: () -> Unit) {
        // Shares shownDialog with showMatchDialog, so whichever dialog was shown last is the one
        // dismissDialogs closes.
        shownDialog = App.instance.weakCurrentActivity.showCustomDialog(
            "正在建立通话，确认退出吗？",
            "已经帮你匹配到用户",
            {
                onConfirm()
            }
        )
    }

    /**
     * Holds only the latest dialog; an earlier one that was replaced here can no longer be closed
     * through dismissDialogs.
     */
    private var shownDialog: CustomDialog? = null

    override fun dismissDialogs() {
        shownDialog?.dismiss()
        shownDialog = null
    }

    override fun reset() {
        dismissDialogs()
    }

    /**
     * Reads the extends string of command 13003. When parsing gives null, the failure is logged
     * and that message is skipped without ending the flow.
     */
    override fun observeTimeOut(): Flow<CallTimeOutEntity> {
        return CommandFlow.observe(13003).mapNotNull {
            JSONUtils.fromJsonQuiet(
                it.optString("extends"),
                CallTimeOutEntity::class.java
            ) ?: run {
                logE("Call", "parse callTimeOut failed")
                null
            }
        }
    }

    override fun observeCallReject(): Flow<CallRejectEntity> {
        // Works like observeTimeOut for command 13004, and also logs the raw message when parsing
        // gives null.
        return CommandFlow.observe(13004).mapNotNull {
            JSONUtils.fromJsonQuiet(
                it.optString("extends"),
                CallRejectEntity::class.java
            ) ?: run {
                logE("Call", "parse callTimeOut failed:$it")
                null
            }
        }
    }
}
