/*
 * Connects the chat UI module's ChatUserInterface to the host app. It forwards the chat screens'
 * requests to app navigation (H5 pages, P2P sessions, profile and image-wall screens, live rooms)
 * and reads remote cloud-config entries, each with a fallback default. It also reports hosting,
 * mic and call state. Several entry points check App.instance.isLive() first and show a toast
 * instead of navigating. The only state held by the class is the cached content-safe whitelist;
 * everything else is read from app singletons on each call.
 */
package com.elnoro.app.im.inject

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralefen.h5.H5UrlConstants
import com.elnoro.app.App
import com.elnoro.app.charge.first.FirstCharge
import com.elnoro.app.control.getCloudConfig
import com.elnoro.app.control.getCloudConfigList
import com.elnoro.app.control.getCloudConfigString
import com.bralefen.h5.H5UrlHelper
import com.elnoro.app.im.MessageUtils
import com.elnoro.app.im.SessionHelper
import com.elnoro.app.mine.ui.EditFragment
import com.elnoro.app.mine.utils.BlackUtils
import com.elnoro.app.mine.utils.ReportUtils
import com.elnoro.app.room.audience.ui.AgoraAudienceActivity
import com.elnoro.app.utils.ExamineUtils
import com.elnoro.app.utils.WebViewJump
import com.elnoro.baselibrary.fragment.NavigationFragment
import com.elnoro.baselibrary.utils.LiveUtils
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.isActivityAlive
import com.elnoro.baselibrary.utils.printLog
import com.elnoro.baselibrary.view.dialog.showConfirmDialog
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.entity.entity.AntiFraudListEntity
import com.elnoro.chat.entity.entity.FirstChargeData
import com.elnoro.chat.entity.entity.MessageDeleteEntity
import com.elnoro.chat.entity.entity.SendCheckedEntity
import com.elnoro.chat.entity.entity.UserImageWall
import com.elnoro.chat.entity.entity.runServiceResult
import com.elnoro.chat.entity.message.MessageServiceCreator
import com.elnoro.uichat.ChatUserInterface
import com.elnoro.user.UserImageWallFragment
import com.elnoro.user.UserMaterialFragment
import com.elnoro.user.adapter.IndicatorImageAdapter

class ChatUserInterfaceImpl : ChatUserInterface {
    /**
     * Each read builds a new IndicatorImageAdapter, so callers must keep the returned instance if
     * they need the same one later.
     */
    override val adapter: BaseQuickAdapter<UserImageWall, BaseViewHolder>
        get() = IndicatorImageAdapter(true)

    override fun onCount() {
        MessageUtils.totalUnreadCount
    }

    override fun jumpH5Web(context: Context, url: String) {
        WebViewJump.openUrl(context, url)
    }

    override fun setNameComment(uid: String, name: String): NavigationFragment {
        return EditFragment.newInstance(2, uid, name)
    }

    override fun guard1v1(context: AppCompatActivity, uid: String) {
        WebViewJump.openUrl(context, H5UrlHelper.buildUrl(H5UrlConstants.GUARD, uid))
    }


    override fun jumpElnoroMessage(context: Context, uid: String, from: String?) {
        SessionHelper.startP2PSession(context, uid, null, from, 0)
    }

    override fun userInfo(context: Context, uid: String) {
        // While the app reports a live session, a toast ("you are currently live") is shown and no
        // profile opens.
        if (App.instance.isLive()) {
            ToastExt.show("你当前正在直播")
            return
        }
        UserMaterialFragment.start(context, uid)
    }

    override fun userImage(context: Context, list: List<UserImageWall>, position: Int) {
        if (App.instance.isLive()) {
            ToastExt.show("你当前正在直播")
            return
        }
        // Copies into a fresh ArrayList, so the fragment receives its own list object rather than
        // the caller's reference.
        val listNew = arrayListOf<UserImageWall>()
        listNew.addAll(list)
        UserImageWallFragment.start(context, position, listNew)
    }


    override val isLiveInfo: Boolean get() {
        val activities = App.instance.activityList
        // The safe cast leaves null when no non-finishing audience activity is in the app's list.
        val audienceActivity =
            activities.firstOrNull { it != null && !it.isFinishing && it is AgoraAudienceActivity } as? AgoraAudienceActivity
        //不在直播、没有观众页且 roomId 为空时返回 false
        val hosting = isLive()
        // Any one signal makes this true. Example: not hosting, no live audience screen and roomId
        // "" gives false.
        if (!hosting && !isActivityAlive(audienceActivity) && LiveUtils.roomId.isEmpty()) {
            return false
        }
        return true
    }

    override suspend fun fraudpreventiontips(): String {
        return getCloudConfigString("fraud_prevention_tips", "")
    }

    override suspend fun fraudpreventiontMessage(): AntiFraudListEntity? {
        // Unlike the tips string, this entry defaults to null, so callers must handle a missing
        // anti-fraud list.
        return getCloudConfig("fraud_prevention_message", AntiFraudListEntity::class.java, null)
    }

    suspend fun fastMessageList(): List<String> {
        return "chat_fast_message_list".getCloudConfigList(String::class.java, arrayListOf())
    }

    override fun jumpFristChargeDialog(context: Context, url: String?) {
        // Both branches cast context to AppCompatActivity, so callers must pass an activity. A
        // null or empty url shows the native dialog.
        if (url.isNullOrEmpty()) {
            FirstCharge.showDialog(context as AppCompatActivity)
        } else {
            WebViewJump.openUrl(context as AppCompatActivity, url)
        }
    }

    override suspend fun getFristCharge(): FirstChargeData {
        // This default is returned when the popup is hidden or not loaded, or when both the first
        // and today's charge are done. An uncharged first charge returns its icon with an empty
        // url. After that charge is done, an uncharged today popup returns its icon and url, with
        // false as the fourth argument.
        val firstChargeData = FirstChargeData()
        if (!FirstCharge.isHidden()) {
            val chargePopup = FirstCharge.firstChargePopup.value
            if (chargePopup != null) {
                if (!chargePopup.hasCharged) { //未充值
                    return FirstChargeData(chargePopup.icon, true, "")
                } else {
                    val todayChargePopup = FirstCharge.todayFirstChargePopup.value
                    if (todayChargePopup != null) {
                        if (!todayChargePopup.hasCharged) { //未充值
                            return FirstChargeData(todayChargePopup.icon, true, todayChargePopup.url, false)
                        }
                    }
                }
            }
        }
        return firstChargeData
    }

    override fun live(context: Context, liveId: String) {
        AgoraAudienceActivity.start(
            context, AgoraAudienceActivity.buildParams(liveId), 0, ""
        )
    }

    override fun intimacy(context: Context, uid: String) {
        WebViewJump.openUrl(context, H5UrlHelper.buildUrl(H5UrlConstants.Intimacy, uid))
    }


    /**
     * Per-instance cache, where null means not yet fetched.
     */
    private var configList: List<String>? = null
    override suspend fun contentSafeWhitelist(): List<String> {
        // A null response or missing sender_white_list is stored as an empty list, so later calls
        // reuse it without calling the service again.
        if (configList == null) {
            val config =
                runServiceResult { MessageServiceCreator.service.privateChatList() }
            configList = config?.sender_white_list ?: emptyList()
        }
        printLog("contentSafeWhitelist:${configList}")
        return configList ?: emptyList()
    }

    override val isExamineCache: Boolean
        get() = ExamineUtils.examineResult

    override suspend fun isExamine(): Boolean {
        return ExamineUtils.isExamine()
    }

    override fun block(context: Context, uid: String, isFollow: Boolean, success: () -> Unit) {
        // Blocking runs only after the user confirms. When isFollow is set, the message also warns
        // that the follow relation is removed.
        context.showConfirmDialog("确定拉黑吗？", if (isFollow) "拉黑后，将取消你们的关注关系，且对方不能进入你的直播间，也不能关注、 私信、PK你。" else "拉黑后，对方不能进入你的直播间，也不能关注、 私信、PK你。", {
            BlackUtils.getInstance().blackUser(uid) { code, msg ->
                ToastExt.show(msg)
                // The returned message is toasted on every result, but success runs only for code
                // 0.
                if (code == 0) {
                    success()
                }
            }

        })
    }

    override fun report(context: Context, uid: String) {
        // The numeric code is ignored, and the returned string is always toasted.
        ReportUtils.getInstance().report(context, uid) { _: Int?, errs: String ->
            ToastExt.show(errs)
        }
    }

    override val isCall: Boolean
        get() = CallApp.hasCallType()

    override suspend fun getMessageDeleteAuto(): MessageDeleteEntity {
        return getCloudConfig("message_delete_auto", MessageDeleteEntity::class.java, MessageDeleteEntity())
    }

    override suspend fun getSendChecked(): SendCheckedEntity {
        return getCloudConfig(
            "only_send_checked_message",
            SendCheckedEntity::class.java,
            SendCheckedEntity()
        )
    }

    fun isLive(): Boolean {
        return App.instance.isLive()
    }

    fun isProom(): Boolean {
        // With a non-empty roomId this reads onMicState.value through !!, so that state must be
        // set whenever a room id exists.
        return if (LiveUtils.roomId.isEmpty()) false else LiveUtils.onMicState.value!!
    }

    fun isAvailable(): Boolean {
        // Returns true when the user is busy, after the matching toast; hosting is checked before
        // mic. Only the idle case returns false, with no toast.
        when {
            isLive() -> {
                ToastExt.show("你当前正在直播")
            }
            isProom() -> {
                ToastExt.show("你当前正在麦上")
            }
            else -> {
                return false
            }
        }
        return true
    }


}
