/*
 * Runs chat video actions: starting a video call, checking a message's video review status, and
 * playing a chat video or a video URL. Before acting, the calls that start or play video refuse
 * with a toast while the user is in a live room, and the play calls also refuse during a call or
 * when the current activity is missing or unusable. Server lookups run in an activity's
 * lifecycleScope, and runService routes each one to a success or a failure lambda. Callers get
 * results only through the success callback's status code. The only state kept between calls is
 * launchVideoJob, which stops overlapping call requests.
 */
package com.elnoro.app.im.inject

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bralefen.R
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.App
import com.elnoro.baselibrary.activity.NavigationActivity
import com.elnoro.baselibrary.activity.PresentAnimation
import com.elnoro.baselibrary.fragment.FragmentHelper
import com.elnoro.baselibrary.utils.PlayChatVideoInterface
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.isActivityUnavailable
import com.elnoro.baselibrary.view.dialog.showTipDialog
import com.elnoro.blindmatchnew.BlindMatchNewApp
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.callcommon.CallArgs
import com.elnoro.chat.callcommon.CallUserInfo
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.entity.servicecreator.living.LivingServiceCreator
import com.elnoro.chat.entity.servicecreator.passport.PassportServiceCreator
import com.elnoro.chat.videocall.VideoCallActivity
import com.elnoro.uichat.ChatInjectHelper
import com.elnoro.uichat.ChatVideoInterface
import com.elnoro.uichat.VideoPlayFragment
import com.netease.nim.uikit.api.isNoAudit
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChatVideoInterfaceImpl : ChatVideoInterface, PlayChatVideoInterface {

    /**
     * Holds the latest connectVideo coroutine. The coroutine ends with a one-second delay, so it
     * stays active for the user fetch plus that second, and repeated taps in that window are
     * ignored.
     */
    private var launchVideoJob: Job? = null

    override fun connectVideo(context: Context, uid: String) {
        if (ChatInjectHelper.userInterface?.isLiveInfo == true) {
            ToastExt.show("你当前正在直播间")
            return
        }

        if (launchVideoJob?.isActive == true) {
            return
        }

        // If the context is not an AppCompatActivity, the safe calls give null: nothing launches,
        // launchVideoJob becomes null and no call starts.
        launchVideoJob = (context as? AppCompatActivity)?.lifecycleScope?.launch {
            runService({
                // The caller's side of CallArgs comes from local user data. The callee's side
                // comes from this fetch, with each null field replaced by an empty string.
                PassportServiceCreator.passportService.getUser("$uid")
            }, { userInfo ->
                VideoCallActivity.start(
                    context, CallArgs(
                        CallUserInfo(
                            UserUtils.getUserId(),
                            UserUtilsLite.getUserAvatar(),
                            UserUtilsLite.getUserVerifiedName()
                        ), CallUserInfo(
                            userInfo.uid ?: "",
                            userInfo.avatar ?: "",
                            userInfo.nickname ?: ""
                        )
                    )
                )
            }, {
                ToastExt.show("获取对方用户信息失败")
            })

            //1秒内不能重复点击
            delay(1000)
        }
    }

    /**
     * Messages for which isNoAudit is true pass at once with status 1. Otherwise, a server status
     * of 1 or 2 is passed through, while any other status or a failed request gives 0. If the
     * current activity is not a NavigationActivity, nothing launches and success is never called.
     */
    override fun checkChatVideo(msg: IMMessage, success: (status: Int) -> Unit) {
        if (msg.isNoAudit()) {
            success(1)
            return
        }
        val activity = App.getApp().weakCurrentActivity as? NavigationActivity
        activity?.lifecycleScope?.launch {
            runService({
                LivingServiceCreator.service.isYiDunCheckPass(msg.uuid)
            }, { entity ->
                if (entity.status == 1 || entity.status == 2) {
                    success(entity.status)
                } else {
                    success(0)
                }
            }, {
                success(0)
            })
        }
    }

    /**
     * Status codes: 1 means the checked video opened, 2 means it was rejected, and 0 means it was
     * refused, it failed, or it opened without a check.
     */
    override fun playChatVideo(msg: IMMessage, isExamine: Int, success: (status: Int) -> Unit) {
        if (ChatInjectHelper.userInterface?.isLiveInfo == true) {
            ToastExt.show("你当前正在直播间")
            success(0)
            return
        }
        if (CallApp.hasCallType()) {
            ToastExt.show("你当前正在通话")
            success(0)
            return
        }
        val activity = App.getApp().weakCurrentActivity as? NavigationActivity
        if (activity == null || activity.isActivityUnavailable()) {
            ToastExt.show("页面展示错误")
            success(0)
            return
        }

        // An examine flag of 1, or a message whose status is not success, opens the player
        // straight away without asking the server, and reports 0.
        if (isExamine == 1 || msg.status != MsgStatusEnum.success) {
            val fragment = VideoPlayFragment()
            val bundle = Bundle()
            bundle.putSerializable("message", msg)
            fragment.arguments = bundle
            FragmentHelper.addFragment(
                activity.supportFragmentManager, R.id.main_content, fragment, PresentAnimation.Modal
            )
            success(0)
            return
        } else {
            // The tip dialog stays up while the review check runs. Both the result lambda and the
            // failure lambda close it.
            val dialog = showTipDialog(activity, "")
            val job = activity.lifecycleScope.launch {
                runService({
                    LivingServiceCreator.service.isYiDunCheckPass(msg.uuid)
                }, { entity ->
                    if (entity.status == 1) {
                        val fragment = VideoPlayFragment()
                        val bundle = Bundle()
                        bundle.putSerializable("message", msg)
                        fragment.arguments = bundle
                        FragmentHelper.addFragment(
                            activity.supportFragmentManager,
                            R.id.main_content,
                            fragment,
                            PresentAnimation.Modal
                        )
                        success(1)
                    } else if (entity.status == 2) {
                        ToastExt.show("该视频未通过审核，无法播放")
                        success(2)
                    }
                    dialog.dismiss()
                }, {
                    success(0)
                    dialog.dismiss()
                })
            }
            // Closing the dialog before the check finishes cancels it
            dialog.setOnDismissListener {
                if (job.isActive) {
                    job.cancel()
                    success(0)
                }
            }
        }
    }

    /**
     * Uses the same live-room and call guards as playChatVideo, but takes no callback. The
     * fragment for the URL comes from BlindMatchNewApp's deliveryImpl and is presented on the
     * current NavigationActivity.
     */
    override fun playVideo(url: String) {
        if (ChatInjectHelper.userInterface?.isLiveInfo == true) {
            ToastExt.show("你当前正在直播间")
            return
        }
        if (CallApp.hasCallType()) {
            ToastExt.show("你当前正在通话")
            return
        }
        val activity = App.getApp().weakCurrentActivity as? NavigationActivity
        if (activity.isActivityUnavailable()) {
            ToastExt.show("页面展示错误")
            return
        }
        // Because of the safe call, nothing is presented when the current activity is not a
        // NavigationActivity.
        activity?.presentFragment(BlindMatchNewApp.getInstance().deliveryImpl.createFragment(url))
    }

    companion object {
        private const val TAG = "ChatVideoImpl"
    }
}
