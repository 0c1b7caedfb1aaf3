/*
 * Receives values from the live room activity's LiveData and events, with actionId choosing how
 * each value is cast and handled. Branch 2 handles the permission result. On Grant, it builds the
 * video fragment and audio control and registers new instances of this class: ids 4, 5 and 6 on
 * liveModel and id 3 on the mini card event. Those branches therefore get values only after
 * permission is granted. Branch 4 starts the broadcast, branch 5 turns creation failures into
 * toasts and navigation, and the else branch closes the room. Values are cast without checks, so a
 * value of another type, or null, throws ClassCastException.
 */
package com.elnoro.app.room.live

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bralefen.LivingLog
import com.bralefen.kotlin.Failure
import com.elnoro.app.mine.ui.UserRealFragment
import com.elnoro.app.mine.utils.MiniOnlineUserUtils
import com.elnoro.app.utils.WebViewJump
import com.elnoro.baselibrary.utils.liveEvent
import com.elnoro.baselibrary.utils.logD
import com.elnoro.baselibrary.utils.toast
import com.elnoro.baselibrary.utils.livepermissions.PermissionResult
import com.elnoro.chat.R
import com.elnoro.chat.roomlive.video.LiveVideoFragment
import com.netease.biz_live.yunxin.live.ui.AgoraAudioControl
import kotlinx.coroutines.launch

// Observers of the live room activity's data; actionId selects which data is observed.
class LiveRoomObserver(val activity: ElnoroLiveActivity, val actionId: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (actionId) {
            0 -> {
                value as String
                LivingLog.d("ElnoroLive", "audioBgLiveData:$value")
                val model = activity.voiceBgViewModel()
                // The background string is saved in bgStore under the view model's bgKey.
                model.bgStore.save(model.bgKey, value)
            }
            1 -> {
                value as String
                activity.pcBgModel.coverLiveData.value = value
            }
            2 -> {
                value as PermissionResult
                // A result that is none of Grant, Deny or Rationale is ignored.
                if (value is PermissionResult.Grant) {
                    activity.apply {
                        // If prepareFragment returns null, the location request is skipped and the
                        // setup below still runs.
                        prepareFragment()?.requestLocationPermission()

                        val args = LiveVideoFragment.Companion.LiveVideoArgs(appid)
                        liveVideo = LiveVideoFragment().apply {
                            arguments = Bundle().apply {
                                putParcelable("key_args", args)
                            }
                            // Inside apply, this is the new fragment, added to the
                            // liveVideoFragment container with the tag "LiveVideo"; liveVideo is
                            // assigned only after apply returns.
                            supportFragmentManager.beginTransaction().add(R.id.liveVideoFragment, this, "LiveVideo").commit()
                        }


                        audioControl = AgoraAudioControl(this).apply {
                            listener = audioListener
                        }

                        // These observers use the activity as lifecycle owner, so they stop when
                        // the activity is destroyed.
                        liveModel().createRoomInfoLiveData.observe(this, LiveRoomObserver(this, 4))

                        liveModel().createRoomFailureLiveData.observe(this, LiveRoomObserver(this, 5))

                        liveModel().closeRoomInfoLiveData.observe(this, LiveRoomObserver(this, 6))

                        state = 0

                        liveEvent("EVENT_KEY_MINI_CARD_AIT").observe(this, LiveRoomObserver(this, 3))
                    }
                } else if (value is PermissionResult.Deny) {
                    activity.showPermissionMessage(value.denyList)
                } else if (value is PermissionResult.Rationale) {
                    activity.showPermissionMessage(value.rationaleList)
                }
            }
            3 -> {
                activity.apply {
                    MiniOnlineUserUtils.dismiss()
                    // The mention is appended as "@name" plus a trailing space; the online-user
                    // list is dismissed even when liveMainFragment is null.
                    liveMainFragment?.appendInput("@${value as String} ")
                }
            }
            4 -> {
                value as CreateRoomInfo
                var resultCode: Int? = null
                value.type.let {
                    // Type 2 joins no channel: it switches to video without audio, hides the
                    // textViews of pcBgFragment, and counts as success with code 0.
                    if (it == 2) {
                        activity.apply {
                            updateLiveType(isEnableAudio = false, isEnableVideo = true)

                            pcBgFragment()?.run {
                                textViews.forEach {
                                    it.visibility = View.GONE
                                }
                            }
                        }
                        resultCode = 0
                    } else {
                        // For other types the code comes from joinChannel with the push URL, or an
                        // empty string if the URL is null; if liveVideo is null, the code stays
                        // null.
                        resultCode = activity.liveVideo?.joinChannel(value.pushUrl ?: "")
                    }
                    logD("ElnoroLive", "liveType:$it,resultCode:" + resultCode)
                }
                // Only code 0 goes on to the created state; for example, a null liveVideo or a
                // joinChannel result of -1 shows the failure toast.
                if (resultCode == null || resultCode != 0) {
                    toast("开播失败，请稍候重试")
                } else {
                    // observeRoomCreated runs in the activity's lifecycleScope, so it is cancelled
                    // when the activity is destroyed.
                    activity.lifecycleScope.launch {
                        activity.apply {
                            observeRoomCreated(value)
                        }
                    }
                }

            }
            5 -> {
                val act = activity
                value as Failure
                // The CreateRoomFailure subtypes are checked before the general Failure cases; a
                // real-name failure also finishes the activity, but an anchor failure leaves it
                // open.
                if (value is CreateRoomFailure.RealNameValidate) {
                    toast("请先完成实名认证")
                    UserRealFragment.start(act, false)
                    act.finish()
                } else if (value is CreateRoomFailure.AnchorValidate) {
                    toast("请先完成主播认证")
                    WebViewJump.openAnchorAuth(act)
                } else if (value is Failure.MsgFailure) {
                    toast(value.msg)
                } else if (value is Failure.NoNetWorkFailure) {
                    toast("开播失败，请检查网络")
                } else {
                    toast("创建房间失败，请稍候重试")
                }
            }
            else -> {
                // Every actionId other than 0 to 5 ends here and expects a CloseRoomInfo.
                value as CloseRoomInfo
                activity.onCloseRoom(value.stopLiveReason, value.closeRoomBean)
            }
        }
    }
}
