/*
 * Routes blind-box and photo-wall actions into the app's chat, call, web, live and profile
 * screens, as one object with no state of its own. Most methods read the signed-in user through
 * UserUtils and UserUtilsLite, build CallUserInfo values, and hand them to VoiceCallActivity or
 * VideoCallActivity. Other methods read cloud config values, or the current or main activity held
 * by App.instance. The public match method is shared by showUsers and openRecord. It checks a
 * debounce, the live room and real-name verification before it opens a call screen with no
 * receiver.
 */
package com.elnoro.chat.blindbox

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil
import com.bralefen.play.BralefenPlayView
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.App
import com.elnoro.app.control.getCloudBoolean
import com.elnoro.app.control.getCloudInt
import com.elnoro.app.control.getCloudString
import com.elnoro.app.im.MessageUtils
import com.elnoro.app.im.SessionHelper
import com.elnoro.app.mine.ui.UserRealFragment
import com.elnoro.app.room.audience.ui.AgoraAudienceActivity
import com.elnoro.app.utils.EasyMatchingManager
import com.elnoro.app.utils.WebViewJump
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.isWithinInterval
import com.elnoro.baselibrary.utils.log
import com.elnoro.baselibrary.view.dialog.showDialog
import com.elnoro.blindmatchnew.delivery.DeliveryFragment
import com.elnoro.chat.blindbox.voice.VoiceLoveUser
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.callcommon.CallArgs
import com.elnoro.chat.callcommon.CallUserInfo
import com.elnoro.chat.command.dialogweb.dialogWebFlow
import com.elnoro.chat.entity.audiocall.CallMsgCallFrom
import com.elnoro.chat.entity.audiocall.CallMsgEntity
import com.elnoro.chat.entity.audiocall.CallType
import com.elnoro.chat.entity.blindbox.BoxGiftEntity
import com.elnoro.chat.entity.entity.UserEntity
import com.elnoro.chat.entity.message.CallSense
import com.elnoro.chat.entity.returnactivity.ReturnActivityEntity
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.chat.reminder.Reminder
import com.elnoro.chat.reminder.NoteRemind
import com.elnoro.chat.videocall.VideoCall
import com.elnoro.chat.videocall.VideoCallActivity
import com.elnoro.chat.voicecall.VoiceCallActivity
import com.elnoro.huajiaoplay.BaseBralefenPlayView
import com.elnoro.uichat.ChatChargeUtils
import com.elnoro.uichat.ChatInjectHelper
import com.elnoro.uichat.message.ChatBoxGiftAttachment
import com.elnoro.user.UserMaterialFragment
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull

object BlindBoxImpl : BlindBoxInterface {
    /**
     * 发送盲盒礼物给对方
     */
    override fun sendBoxGift(entity: BoxGiftEntity, uid: String) {
        // The gift entity travels inside a custom attachment, so it can go out as a P2P custom
        // message to uid.
        val attachment = ChatBoxGiftAttachment()
        attachment.boxGift = entity
        //封装成自定义消息
        val mIMMessage =
            MessageBuilder.createCustomMessage(uid, SessionTypeEnum.P2P, attachment)
        // The message is marked as sending before it is handed off. If App has no current
        // activity, the message is built but never passed to sendMessage.
        mIMMessage.status = MsgStatusEnum.sending
        App.instance.getWeakCurrentActivity<AppCompatActivity>()?.let {
            // The chat screen's send, labelled with where the gift came from.
            ChatChargeUtils.sendMessage(it.lifecycleScope, mIMMessage, "照片墙")
        }
        
    }

    /**
     * 主界面不存在时返回 false
     */
    override suspend fun checkDelivery(): Boolean {
        // True only when the main activity exists and reports itself blocked. A missing activity
        // and a false result both give false.
        return App.instance.mainActivity()?.isBlocked() == true
    }

    override fun jumpToChat(context: Context, uid: String, s: String?) {
        // A non-empty s other than "0" is passed to startLive. A null or empty s, or "0", opens
        // the user's material page for uid instead.
        if (!s.isNullOrEmpty() && s != "0") {
            MessageUtils.startLive(context, s, isFollow = false)
        } else {
            UserMaterialFragment.start(context, uid, "照片墙")
        }
    }

    override fun createPlayView(context: Context): BaseBralefenPlayView {
        return BralefenPlayView(context)
    }

    override fun release() {
        // Does nothing when there is no main activity or it has no navigation fragment.
        val mainActivity = App.instance.mainActivity()
        mainActivity?.navigationFragment?.let {
            val fragment = DeliveryFragment()
            val bundle = Bundle()
            bundle.putString("type", "text")
            fragment.arguments = bundle
            it.present(fragment)
        }
    }

    /**
     * 回归活动
     */
    override fun observeReturnActivity(): Flow<ReturnActivityEntity> {
        // Only dialog-web events with business type "return_activity" and a non-null url get
        // through. The current day defaults to 1 and the end day may stay null. Each entity is
        // stamped with System.currentTimeMillis() at the moment it is mapped.
        return dialogWebFlow
            .filter { it.businessType == "return_activity" }
            .mapNotNull {
                (it.url ?: return@mapNotNull null).let { url ->
                    return@mapNotNull ReturnActivityEntity(
                        url,
                        System.currentTimeMillis(),
                        it.infos?.current_day ?: 1,
                        it.infos?.activity_end_day
                    )
                }
            }
    }

    /**
     * The live-room check runs first, so a user who is both in a live room and in a call gets only
     * the live-room log line. Either condition turns the feature off.
     */
    override fun isEnabled(): Boolean {
        //正在直播间
        if (ChatInjectHelper.userInterface?.isLiveInfo == true) {
            log(this, "你当前正在直播间")
            return false
        }
        if (CallApp.hasCallType()) {
            log(this, "你当前正在通话")
            return false
        }
        return true
    }

    override suspend fun fetchTitles(): List<String> {
        val boxTextCloud = getCloudString("pop_blind_box_text", "")
        // A missing or empty cloud value gives an empty list. Otherwise the value is split on
        // commas as is, so "a,,b" yields three entries, one of them empty.
        return if (boxTextCloud.isNullOrEmpty()) {
            (ArrayList<String>())
        } else {
            boxTextCloud.split(",")
        }
    }

    override fun openBlindBox(context: Context) {
        WebViewJump.openUrl(
            context,
            "https://h5.example/page/2453/index.html"
        )
    }

    override fun showItemDetail(
        context: Context,
        item: SealedBlindBoxItem.BlindBoxItem,
        s: String
    ) {
        
        // The current user is the caller and the item's uid, img and name describe the callee. s
        // becomes the call event tag.
        val caller = CallUserInfo(
            UserUtils.getUserId(),
            UserUtilsLite.getUserAvatar(),
            UserUtilsLite.getUserVerifiedName()
        )
        val callee = CallUserInfo(
            item.uid,
            item.img,
            item.name
        )
        VoiceCallActivity.start(context, CallArgs(initiator = caller, receiver = callee, callEventTag = s))
    }

    override fun openProfile(context: Context, uid: String) {
        
        SessionHelper.startP2PSession(context, uid,"照片墙")
        
    }

    override suspend fun isExamined(): Boolean {
        return getCloudBoolean("voice_lover_dialog_open")
    }

    override suspend fun getOpenCount(): Int {
        // 100 is passed as the default for this cloud value.
        return getCloudInt("voice_lover_randomnum", 100)
    }

    override fun openMain(context: Context) {
        WebViewJump.openUrl(
            context,
            "https://h5.example/page/2453/index.html"
        )
    }

    override fun showUsers(context: Context, list: MutableList<UserEntity>?) {
        // The list argument is ignored. The entrance click is tracked, then a voice match starts
        // with no preset users.
        LdElnoro.track(context, "voicematch_entrace_ck", null)
        //开始语音匹配
        match(context, CallType.MatchAudio, null)
    }

    override fun translate(text: String): String {
        // The text is first encoded as UTF-8 bytes and hashed with calculateMd5.
        // calculateBase64Md5 is then applied to that digest, not to the text itself.
        return BinaryUtil.calculateBase64Md5(
            BinaryUtil.calculateMd5(
                text.toByteArray()
            )
        )
    }

    override fun reportItems(list: List<String>) {
        // Each call posts one NoteRemind that holds the whole list.
        Reminder.postRemind(NoteRemind(list))
    }

    override fun showSuccessDialog(
        context: Context,
        item: SealedBlindBoxItem.BlindBoxItem,
        s: String
    ) {

        
        // Builds the same caller and callee as showItemDetail, but opens the video call screen
        // instead of the voice one.
        val caller = CallUserInfo(
            UserUtils.getUserId(),
            UserUtilsLite.getUserAvatar(),
            UserUtilsLite.getUserVerifiedName()
        )
        val callee = CallUserInfo(
            item.uid,
            item.img,
            item.name
        )
        VideoCallActivity.start(context, CallArgs(initiator = caller, receiver = callee, callEventTag = s))
    }

    override fun openRecord(context: Context) {
        LdElnoro.track(context, "videomatch_entrace_ck", null)

        //视频匹配次数修改为0
        VideoCall.setFullVideoMatchingCount(0)

        //开始视频匹配
        match(context, CallType.MatchVideo, null)
    }

    override fun startVoiceCall(context: Context, user: VoiceLoveUser, s: String, from: CallSense) {
        val caller = CallUserInfo(
            UserUtils.getUserId(),
            UserUtilsLite.getUserAvatar(),
            UserUtilsLite.getUserVerifiedName()
        )
        val callee = CallUserInfo(
            user.uid,
            user.avatar,
            user.name
        )
        // from is forwarded as the call sense; the other direct-call methods leave sense unset.
        VoiceCallActivity.start(context, CallArgs(initiator = caller, receiver = callee, callEventTag = s, sense = from))
    }


    /** A voice call to [uid] from a photo-wall row; the call screen fetches the peer's profile. */
    override fun callAudio(context: Context, uid: String) {
        VoiceCallActivity.start(context, CallArgs(initiator = self(), receiver = CallUserInfo(uid, "", ""), callEventTag = "BlindBox"))
    }

    /** A video call to [uid] from a photo-wall row. */
    override fun callVideo(context: Context, uid: String) {
        VideoCallActivity.start(context, CallArgs(initiator = self(), receiver = CallUserInfo(uid, "", ""), callEventTag = "BlindBox"))
    }

    /** A gift to [uid] is sent from the chat with them (openProfile), as the voice-lover pop-up does. */
    override fun showQinmiduDialog(context: Context, uid: String) {
        openProfile(context, uid)
    }

    /**
     * Builds the current user's CallUserInfo without the gender argument that match adds to its
     * caller.
     */
    private fun self() = CallUserInfo(UserUtils.getUserId(), UserUtilsLite.getUserAvatar(), UserUtilsLite.getUserVerifiedName())

//开始语音或视频匹配
    fun match(context: Context, matchType: CallType, users: List<UserEntity>?) {

        // Returns at once when the 1000L interval check is true, ahead of every other check.
        if (1000L.isWithinInterval()) {
            return
        }
        //正在直播间
        if (ChatInjectHelper.userInterface?.isLiveInfo == true) {
            ToastExt.show("你当前正在直播间")
            return
        }

        // Only a user whose gender is "F", who is not a verified adult and has no real-name
        // verified status, is stopped here. The failure is tracked under the audio or video event
        // name and a dialog offers the real-name screen. All other users go on to matching.
        if (!UserUtils.isRealNameVerifiedAdult() && !UserUtils.getRealNameVerifiedStatus() && UserUtils.getUser().gender == "F") {
            val title = if (matchType == CallType.MatchAudio) {
                "voicematch_match_fail"
            } else {
                "videomatch_match_fail"
            }
            LdElnoro.track(
                context = App.instance,
                event = title,
                paramsMap = mapOf("fail_reason" to "未实名认证")
            )
            showDialog(
                context = context,
                title = "请先完成实名认证",
                content = if (matchType == CallType.MatchAudio) {
                    "使用语音匹配功能需要先进行实名认证，完成认证后进行语音匹配可以获得收益"
                } else {
                    "使用视频匹配功能需要先进行实名认证，完成认证后进行视频匹配可以获得收益"
                },

                sure = {
                    UserRealFragment.start(context, true)
                },
                sureText = "现在认证",
                cancelText = "稍后再说"
            )
            return
        }
        
        // Set to 0 only after every check has passed, so a blocked attempt leaves stopPush as it
        // was.
        EasyMatchingManager.stopPush = 0
        //开始匹配
        val caller = CallUserInfo(
            UserUtils.getUserId(),
            UserUtilsLite.getUserAvatar(),
            UserUtilsLite.getUserVerifiedName(),
            UserUtils.getIntUserGender()
        )
        // Only MatchAudio and MatchVideo open a screen. Any other CallType passes the checks,
        // resets stopPush and then does nothing.
        if (matchType == CallType.MatchAudio) {
            val entity = CallMsgEntity(
                "match_audio",
                CallMsgCallFrom(
                    UserUtils.getUserId(),
                    null,
                    UserUtilsLite.getUserAvatar(),
                    UserUtilsLite.getUserVerifiedName()
                ),
                null,
                null
            )
            // receiver is null because matching picks the partner. users is forwarded only on this
            // audio path.
            VoiceCallActivity.start(
                context,
                CallArgs(
                    initiator = caller,
                    receiver = null,
                    callMsgEntity = entity,
                    usersInfo = users
                )
            )
        } else if (matchType == CallType.MatchVideo) {
            val entity = CallMsgEntity(
                "match_video",
                CallMsgCallFrom(
                    UserUtils.getUserId(),
                    null,
                    UserUtilsLite.getUserAvatar(),
                    UserUtilsLite.getUserVerifiedName()
                ),
                null,
                null
            )
            // The video path passes no usersInfo, so any users given to match are dropped here.
            VideoCallActivity.start(
                context,
                CallArgs(
                    initiator = caller,
                    receiver = null,
                    callMsgEntity = entity,
                )
            )
        }
    }
    
}
