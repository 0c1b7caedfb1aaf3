/*
 * Collects live-room callbacks into LiveData and flows for the UI. roomDelegate is the entry
 * point: simple events are posted to LiveData, each gift is emitted to two gift flows, and each
 * raw ChatRoomMessage is pushed into the private chatRoomMessageFlow. Most public flows are
 * operators over that one buffered stream, with fly text from a command channel and room-status
 * changes merged in. loadRedPacketConfig must finish before the red-packet fields hold fetched
 * data. onCleared removes roomDelegate from the LiveRoomService instance, and this class never
 * registers it itself.
 */
package com.elnoro.app.room.live

import android.annotation.SuppressLint
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.bean.chat.ChatGift
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.CommandFlow
import com.elnoro.app.control.fetchCloudControl
import com.elnoro.app.room.MsgFlow
import com.elnoro.app.room.chat.RoomChat
import com.elnoro.app.room.chat.RoomUser
import com.elnoro.chat.room.fly.RoomFly
import com.elnoro.app.utils.RedPacketDbManager
import com.elnoro.baselibrary.entity.RedPacketControlEntity
import com.elnoro.baselibrary.utils.printLog
import com.elnoro.chat.Room.enter.RoomEnter
import com.netease.biz_live.yunxin.live.chatroom.ChatRoomMsgCreator
import com.netease.biz_live.yunxin.live.roomflow.*
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.yunxin.kit.alog.ALog
import com.netease.yunxin.lib_live_room_service.LiveRoomService
import com.netease.yunxin.lib_live_room_service.bean.LiveUser
import com.netease.yunxin.lib_live_room_service.bean.reward.RewardInfo
import com.netease.yunxin.lib_live_room_service.chatroom.FlyParser
import com.netease.yunxin.lib_live_room_service.chatroom.GiftAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.LiveAlertAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.StopLiveAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.FlyTextAttachment
import com.netease.yunxin.lib_live_room_service.chatroom.TextWithRoleAttachment
import com.netease.yunxin.lib_live_room_service.delegate.LiveRoomDelegate
import com.netease.yunxin.lib_live_room_service.param.ErrorInfo
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import org.json.JSONObject

open class LiveBaseViewModel : ViewModel() {
    var liveInfo: ElnoroLiveInfo? = null

    protected val chatRoomService: ChatRoomService = NIMClient.getService(
        ChatRoomService::class.java
    )

    val errorInfoLiveData = MutableLiveData<ErrorInfo>()
    val chatMessageLiveData = MutableLiveData<CharSequence>()
    val userCountLiveData = MutableLiveData<Int>()
    val rewardInfoLiveData = MutableLiveData<RewardInfo>()
    val audioEffectFinishedLiveData = MutableLiveData<Int>()
    val audioMixingFinishedLiveData = MutableLiveData<Boolean>()
    val audienceListLiveData = MutableLiveData<List<LiveUser>>()
    val kickedOutLiveData = MutableLiveData<Boolean>()
    val anchorLeftLiveData = MutableLiveData<Boolean>()

    /**
     * 房间的所有信息
     */
    private val chatRoomMessageFlow: MutableSharedFlow<ChatRoomMessage> = MutableSharedFlow(
        replay = 0, extraBufferCapacity = 1_000,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Read once when the model is built; comingFlow and both PK controls keep this value, so a
     * later change of user is not reflected.
     */
    val myId = UserUtilsLite.getUserId()

    val audioLevelLiveData = MutableLiveData<Int>()

    private val flyJsonFlow: Flow<JSONObject> = CommandFlow.commandFlow(11027)

    /**
     * Parses each command JSON and keeps only FlyTextAttachment results; mapNotNull drops other
     * attachment types and null mappings.
     */
    private val textFlyFlow = flyJsonFlow.mapNotNull { jsonObject ->
        val attachment = FlyParser.parse(jsonObject)
        if (attachment is FlyTextAttachment) {
            mapFlyTextAttachmentToTextFly(attachment)
        } else null
    }

    /**
     * Interleaves fly items from chat-room messages and from the command channel in arrival order,
     * without removing duplicates.
     */
    val flyFlow: Flow<RoomFly> =
        merge(
            chatRoomMessageFlow.roomFlyOperator(),
            textFlyFlow
        )

    /**
     * Filters out arrivals whose uid equals myId, so the user never sees their own entry here.
     */
    val comingFlow =
        chatRoomMessageFlow.userComingOperator().filter { it.user.uid != myId }

    /**
     * Each operator flow here is a separate collection of the shared stream; with replay 0, a
     * collector only sees messages emitted after it subscribes.
     */
    val worldFlow = chatRoomMessageFlow.roomWorldOperator()

    val redPacketWorldFlow = chatRoomMessageFlow.roomRedPacketWorldOperator()

    val rankWorldFlow = chatRoomMessageFlow.roomRankWorldOperator()

    val enterFlow: Flow<RoomEnter> = chatRoomMessageFlow.roomEnterOperator()

    val chatFlow: Flow<RoomChat.TextChat> = chatRoomMessageFlow.roomChatOperator()

    // 飞屏的也发到弹幕
    private val flyBehaviorFlow = textFlyFlow.mapNotNull {
        // Text fly items are also shown as chat behavior lines; the first argument is the current
        // time in milliseconds as a string, so two items built in one millisecond share it.
        RoomChat.UserBehavior(
            System.currentTimeMillis().toString(),
            RoomUser(it.user.uid, it.user.name, level = it.user.userLevel),
            it.text,
            false
        )
    }

    val userBehaviorFlow: Flow<RoomChat.UserBehavior> =
        merge(chatRoomMessageFlow.roomUserBehavior(), flyBehaviorFlow)

    val noticeFlow: Flow<RoomChat.SendNoticeChat> = chatRoomMessageFlow.roomNoticeFlow()

    val stopLiveFlow: Flow<StopLiveAttachment> = chatRoomMessageFlow.stopLive()

    private val chatRoomAlertMsg: Flow<RoomChat.SystemMsg> =
        MsgFlow.getRoomStatusFlow { liveInfo?.chatRoomId ?: "" }
            .onEach {
                // Every status change is logged before filtering.
                printLog("LiveBaseViewModel", "roomStatusChangeData,roomId:${it.roomId},status:${it.status.name}")
            }
            .filter {
                // Only NET_BROKEN yields a message; every other status is logged and dropped.
                it.status == StatusCode.NET_BROKEN
            }.map {
                // Warns the user that the room connection failed, so reward, chat and PK messages
                // cannot arrive although rewards still count, and suggests restarting the
                // broadcast.
                RoomChat.SystemMsg(
                    System.currentTimeMillis().toString(),
                    "你当前的直播间连接出现异常，无法收到打赏消息、弹幕消息，PK消息等（此期间的用户打赏仍然有效，可以收到对应的龙钻），请检查你的网络是否正常。建议重新开播。"
                )
            }
    /**
     * System messages combine parsed chat-room system messages with the local connection warning.
     */
    val systemMsgFlow: Flow<RoomChat.SystemMsg> = merge(
        chatRoomMessageFlow.chatSystemMsg(),
        chatRoomAlertMsg
    )

    val headlinesFlow: Flow<RoomChat.HeadlinesMsg> = chatRoomMessageFlow.roomHeadlines()

    /**
     * 送出的礼物弹幕信息事件流
     */
    val sendGiftChatFlow: MutableSharedFlow<RoomChat.SendGiftChat> = MutableSharedFlow(
        replay = 0, extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * In this class, both gift flows are written only by onRecvGift. With a 100-item buffer that
     * drops the oldest, tryEmit always succeeds, and a slow collector loses the oldest gifts
     * instead.
     */
    val chatGiftFlow: MutableSharedFlow<ChatGift> = MutableSharedFlow(
        replay = 0, extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val liveAlertFlow: Flow<LiveAlertAttachment> = chatRoomMessageFlow.liveAlertMsg()

    /**
     * Holds defaults until loadRedPacketConfig replaces it with the fetched cloud config.
     */
    var redPacketControl: RedPacketControlEntity = RedPacketControlEntity()

    /**
     * Stays null until loadRedPacketConfig has initialized a manager.
     */
    var redPacketDbManager: RedPacketDbManager? = null

    /**
     * 龙钻数字变化
     */
    val beanSyncNumFlow: Flow<Long> =
        chatRoomMessageFlow.beanSync().mapNotNull { it.extends?.num }.distinctUntilChanged()

    val praiseFlow: Flow<RoomChat.RoomPraiseChat> = chatRoomMessageFlow.roomPraise()

    val userUpgradeFlow = chatRoomMessageFlow.roomuserUpgradeFlow()

    /**
     * Sets redPacketControl first, then builds and initializes the manager; if initialize throws,
     * redPacketDbManager keeps its previous value while the control is already updated.
     */
    suspend fun loadRedPacketConfig() {
        redPacketControl = fetchCloudControl("world_red_packet_config", RedPacketControlEntity::class.java, RedPacketControlEntity())
        redPacketDbManager = RedPacketDbManager().apply {
            this.initialize()
        }
    }

    var pkEnabled = false

    /**
     * onCleared passes this same instance to removeDelegate; its callbacks post to LiveData, so
     * they may run off the main thread, except onUserReward.
     */
    protected val roomDelegate = object : LiveRoomDelegate {

        override fun onAudienceChange(infoList: List<LiveUser>) {
            // postValue keeps only the newest value until the main thread runs, so rapid updates
            // may reach observers as one.
            audienceListLiveData.postValue(infoList)
        }

        override fun onAudioEffectFinished(effectId: Int) {
            audioEffectFinishedLiveData.postValue(effectId)
        }

        override fun onAudioMixingFinished() {
            audioMixingFinishedLiveData.postValue(true)
        }

        override fun onError(errorInfo: ErrorInfo) {
            errorInfoLiveData.postValue(errorInfo)
        }

        override fun onKickedOut() {
            kickedOutLiveData.postValue(true)
        }

        override fun onRecvGift(attachment: GiftAttachment) {
            attachment.chatGift.also {
                // The same ChatGift goes to the raw gift flow and, through giftChatAdapter, to the
                // chat-line flow.
                chatGiftFlow.tryEmit(it)
                sendGiftChatFlow.tryEmit(giftChatAdapter(it))
            }
        }

        @SuppressLint("UsingALog")
        override fun onRecvRoomMsg(nickname: String, attachment: TextWithRoleAttachment) {
            // Attachments with a null msg are ignored; isAnchor is passed on to createText.
            attachment.msg?.let {
                val isAnchor: Boolean = attachment.isAnchor
                Log.d("chat", "onRecv content:$it,name:$nickname")
                ALog.d("LiveBaseViewModel", "onRecvRoomTextMsg :$nickname")
                chatMessageLiveData.postValue(
                    ChatRoomMsgCreator.createText(
                        isAnchor,
                        nickname,
                        it
                    )
                )
            }
        }

        @SuppressLint("UsingALog")
        override fun onRecvRoomMsg(chatRoomMessage: ChatRoomMessage) {
            // Logs the tryEmit result; with DROP_OLDEST it is always true, and while nothing
            // collects the flow the message is not kept.
            Log.d("chat", "chatMsgFlow:" + chatRoomMessageFlow.tryEmit(chatRoomMessage))
        }

        override fun onUserCountChange(count: Int) {
            userCountLiveData.postValue(count)
        }

        override fun onUserEntered(nickname: String) {
            ALog.d("LiveBaseViewModel", "onUserEntered :$nickname")
            chatMessageLiveData.postValue(ChatRoomMsgCreator.createRoomEnter(nickname))
        }

        override fun onUserLeft(nickname: String) {
            ALog.d("LiveBaseViewModel", "onUserLeft :$nickname")
            chatMessageLiveData.postValue(ChatRoomMsgCreator.createRoomExit(nickname))
        }

        override fun onUserReward(rewardInfo: RewardInfo) {
            // Assigns value instead of posting, which LiveData allows only on the main thread, so
            // this callback must arrive there.
            rewardInfoLiveData.value = rewardInfo
        }

        override fun onAnchorLeave() {
        }

        override fun onRoomDestroy() {
        }
    }

    /**
     * Shows the invite confirmation only when pkInviteControl has no currentInvite, so a call
     * during a pending invite does nothing.
     */
    fun invitePk(anchor: PkInviteAnchor, isOnline: Boolean,inviteChannelName:String?) {
        pkInviteControl.run {
            if (currentInvite == null) {
                actionFlow.tryEmit(PkAction.ShowInviteConfirm(anchor, isOnline, inviteChannelName))
            }
        }
    }

    /**
     * 直播PK 你邀请别人的 房间
     */
    val pkInviteControl = PkInviteControl(myId)

    /**
     * 直播PK 被邀请人 房间
     */
    val pkInvitedControl = PkInvitedControl(myId)


    /**
     * Unregisters roomDelegate so the room service stops calling into this cleared model.
     */
    override fun onCleared() {
        super.onCleared()
        LiveRoomService.sharedInstance().removeDelegate(roomDelegate)
    }

    companion object
}
