/*
 * Declares the call feature's outward API in one interface: checks on call state, actions that
 * start, join, cancel or hang up calls, recharge callbacks, flows of call events, factories for
 * play views, link sync and RTC calls, and dialog display. A message taken from observeCallMsg has
 * the type that handleCallMsg expects, and handleCallMsg also needs the hosting activity.
 */
package com.elnoro.chat.callcommon

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.elnoro.baselibrary.fragment.NavigationFragment
import com.elnoro.chat.core.link.LinkSyncInterface
import com.elnoro.chat.entity.audiocall.CallCancelEntity
import com.elnoro.chat.entity.audiocall.CallMsgEntity
import com.elnoro.chat.entity.audiocall.CallRejectEntity
import com.elnoro.chat.entity.audiocall.CallTimeOutEntity
import com.elnoro.chat.entity.audiocall.CallType
import com.elnoro.huajiaoplay.BaseBralefenPlayView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * 通话对外接口
 */
interface CallInterface {


    /**
     * 是否在通话中
     */
    fun isInCall(): Boolean

    /**
     * 取消匹配
     */
    fun cancelMatch()

    /**
     * 挂断电话
     */
    fun hangUp()

    /**
     * 挂断免费女友（撤下待弹出的免费女友弹窗）
     */
    fun hangUpFreeFriend()

    /**
     * 点击进行通话
     */
    fun startCall(context: Context, userId: String)


    /**
     * 加入通话
     */
    fun joinCall(context: Context, roomId: String)


    /**
     * 加入麦位是否在通话中
     */
    fun isLiveInfo(): Boolean


    /**
     * 设置通话挂断后的回调
     */
    fun setOnCallEnd(callback: () -> Unit)

    /**
     * 充值
     */
    fun setRecharge(callback: () -> Unit)

    /**
     * 直接打开充值，结果回调给调用方
     */
    fun openRecharge(onRecharge: () -> Unit, onFailure: () -> Unit)

    /**
     * Incoming call messages; pass each one to handleCallMsg with an activity.
     */
    fun observeCallMsg(): Flow<CallMsgEntity>

    /**
     * Rejections, cancellations and timeouts each arrive on a separate flow of their own entity
     * type.
     */
    fun observeCallReject(): Flow<CallRejectEntity>

    fun observeCallCancel(): Flow<CallCancelEntity>

    fun observeTimeOut(): Flow<CallTimeOutEntity>

    /**
     * 处理呼叫消息
     */
    fun handleCallMsg(activity: AppCompatActivity, msg: CallMsgEntity)

    /**
     * 查询余额的数量
     */
    suspend fun fetchCallCount(): Int?

    /**
     * 创建播放view
     */
    fun createPlayView(context: Context): BaseBralefenPlayView

    fun createLinkSync(scope: CoroutineScope): LinkSyncInterface

    fun createRtcCall(callType: CallType): RtcCallInterface

    /**
     * The result is nullable, so callers must cope with getting no fragment.
     */
    fun createNavigationFragment(url: String?): NavigationFragment?

    fun showMatchDialog(
        userId: String,
        avatar: String,
        onConfirm: () -> Unit = {},
        onCancel: () -> Unit = {}
    )


    fun dismissDialogs()

    fun reset()

    /**
     * Unlike showMatchDialog, both callbacks here are required, with no default.
     */
    fun showConnectingDialog(onConfirm: () -> Unit, onCancel: () -> Unit)

    /**
     * Exposed as a property rather than built by a create method.
     */
    val chatRoomCall: ChatRoomCallInterface

    /** Opens the chat with [uid]. */
    fun join(context: Context, uid: String)

    /** The profile page of [uid]; null without a uid. */
    fun getUserMaterialFragment(uid: String?): NavigationFragment?
}
