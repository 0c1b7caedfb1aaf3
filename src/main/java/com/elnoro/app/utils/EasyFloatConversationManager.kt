/*
 * Shows a single floating call window, tagged "conversation", while a call or match is minimized,
 * and keeps it in step with a CallViewModel. show checks the overlay permission first, asking
 * through a confirm dialog when it is missing. showFloat then stores the model, opens a fresh
 * coroutine scope under the view model's job, and either rebinds an existing float or builds a new
 * one. bindFloatView picks the panel for the call type and state, then launches collectors in that
 * scope for the timeout, the duration and call info. setVisible cancels the scope, clears the
 * model and dismisses the float, so scope and currentModel are shared state that both paths reset.
 */
package com.elnoro.app.utils

import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.view.View
import androidx.lifecycle.viewModelScope
import com.elnoro.app.App
import com.elnoro.app.R
import com.elnoro.app.room.live.proom.FragmentClickListener
import com.elnoro.app.ktx.formatDuration
import com.elnoro.baselibrary.extension.gone
import com.elnoro.baselibrary.extension.visible
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.setRoundCorner
import com.elnoro.baselibrary.utils.loadAvatar
import com.elnoro.baselibrary.utils.loadAvatarCircle
import com.elnoro.baselibrary.utils.loadAvatarSquare
import com.elnoro.baselibrary.view.dialog.showConfirmDialog
import com.elnoro.chat.callcommon.CallEasyInterface
import com.elnoro.chat.callcommon.CallState
import com.elnoro.chat.callcommon.CallViewModel
import com.elnoro.chat.databinding.LayoutEasyfloatConBinding
import com.elnoro.chat.entity.audiocall.CallType
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.chat.voicecall.VoiceMatchingCallViewModel
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * As a singleton, it tracks at most one float and one model at a time, and every caller shares
 * scope and currentModel.
 */
object EasyFloatConversationManager: CallEasyInterface {
    /**
     * Holds the collectors started by bindFloatView; while it is null, those launches are skipped.
     */
    @JvmField
    var scope: CoroutineScope? = null
    /**
     * Model behind the float; getViewModel, getCallId and the panel choice in bindFloatView all
     * read it.
     */
    @JvmField
    var currentModel: CallViewModel? = null
    override fun show(
        model: CallViewModel?,
        success: () -> Unit,
        cancel: () -> Unit
    ) {
        // When no current activity is held, nothing happens and neither callback runs.
        App.instance.weakCurrentActivity?.let { activity ->
            if (PermissionUtils.checkPermission(activity)){
                showFloat(model)
                success.invoke()
            } else {
                // Without permission, a confirm dialog comes first; only its confirm action
                // requests the permission, and that result decides between showing the float with
                // success or calling cancel.
                showConfirmDialog(
                    activity, "开启悬浮窗", "需要在系统设置中手动开启相应权限才能使用悬浮窗播放功能",
                    {
                        PermissionUtils.requestPermission(activity, object : OnPermissionResult{
                            override fun permissionResult(isOpen: Boolean) {
                                if (isOpen){
                                    showFloat(model)
                                    success.invoke()
                                } else {
                                    cancel.invoke()
                                }
                            }
                        })
                    }, "立即开启", "暂不开启"
                )
            }
        }
    }

    override fun getViewModel(): CallViewModel? {
        return currentModel
    }

    override fun getCallId(): String? {
        // Resolves to the other party's user id from the latest call info, or null if any link in
        // the chain is missing.
        return currentModel?.callInfoState?.value?.otherUserInfo?.userId
    }

    override fun setVisible(show: Boolean) {
        // A voice match is cancelled only when show is true and the model is still matching; other
        // model types fall through. The teardown below runs whatever the value of show.
        if (currentModel!=null && currentModel!!.isMatching && show){
            when(currentModel){
                is VoiceMatchingCallViewModel -> (currentModel as VoiceMatchingCallViewModel).cancelMatch(true)
                else -> {}
            }
        }
        // Cancelling the scope stops every collector launched by bindFloatView before the model is
        // cleared.
        scope?.cancel()
        scope = null
        currentModel = null
        EasyFloat.dismiss("conversation")
    }

    fun showFloat(model: CallViewModel?){
        currentModel = model
        // The previous scope is cancelled first so that collectors bound to an older model stop
        // writing to the shared view.
        scope?.cancel()
        scope = null
        // For a null model the scope stays null, so bindFloatView starts no collectors.
        model?.run {
            isFloating = true
            // Child of the view model's job, running on the main thread
            scope = CoroutineScope(SupervisorJob(viewModelScope.coroutineContext[Job]) + Dispatchers.Main)
        }

        // Logs an event named after the call type; a null model or any type other than the three
        // listed is logged as a voice chat.
        LdElnoro.toLd(App.instance, when(model?.callType){
            CallType.MatchVideo -> "videomatch_minimize"
            CallType.MatchAudio -> "voicematch_minimize"
            CallType.Video -> "chat_video_minimize"
            else -> "chat_voice_minimize"
        }, null)

        // An existing float is rebound to the new model and re-shown.
        EasyFloat.getFloatView("conversation")?.let { view ->
            bindFloatView(model, view)
            // Returning here skips the builder, so a second float is never created under the same
            // tag.
            EasyFloat.show("conversation")
            return
        }
        // A new float is shown only while the app is in the foreground and snaps to the nearest
        // horizontal edge after a drag. It starts at the right edge, centred vertically, and the
        // negative offset moves it 6 dp.
        EasyFloat.with(App.instance)
            .setImmersionStatusBar(true)
            .setLayout(R.layout.layout_easyfloat_con) { view -> bindFloatView(model, view) }
            .setShowPattern(ShowPattern.FOREGROUND)
            .setSidePattern(SidePattern.RESULT_HORIZONTAL)
            .setGravity(Gravity.END or Gravity.CENTER_VERTICAL, -(6.dp2px()), 0)
            .setLayoutChangedGravity(Gravity.END or Gravity.CENTER_VERTICAL)
            .setDragEnable(true)
            .setTag("conversation")
            .show()
    }

    @JvmStatic
    fun bindFloatView(model: CallViewModel?, view: View) {
        val state = model?.callInfoState?.value?.state

        val bind = LayoutEasyfloatConBinding.bind(view)
        bind.root.run {
            // Tapping the float passes the model to FragmentClickListener with the code 21; for a
            // null model no listener is set.
            model?.let { setOnClickListener(FragmentClickListener(it, 21)) }
        }

        // The panel choice follows currentModel rather than the model argument; when called from
        // showFloat, both are the same object.
        currentModel?.run {
            when (callType) {
                CallType.MatchVideo, CallType.Video -> {
                    // A video match still in Preparing shows the first panel with the matching
                    // title and an animated wave. Any other video state shows the second panel,
                    // with the peer avatar and the texture view both given 8 dp rounded corners.
                    if (currentModel?.callInfoState?.value?.state == CallState.Preparing && callType == CallType.MatchVideo) {
                        bind.con1.root.visible()
                        bind.con2.root.gone()
                        bind.con1.apply {
                            titleText.text = "正在匹配"
                            defImage.setImageResource(R.drawable.ic_wave_radio)
                            topImage.visible()
                            (topImage.drawable as? AnimationDrawable)?.start()
                        }
                    } else {
                        bind.con1.root.gone()
                        bind.con2.root.visible()
                        bind.con2.run {
                            cancelImage.gone()
                            hangImage.visible()
                            topImage.gone()
                            textureView.visible()

                            hangImage.loadAvatarCircle(
                                App.instance, currentModel?.callInfoState?.value?.otherUserInfo?.avatar ?: ""
                            )
                            hangImage.setRoundCorner(8.dp2px().toFloat())
                            textureView.setRoundCorner(8.dp2px().toFloat())
                        }
                    }
                }

                CallType.MatchAudio, CallType.Voice -> {
                    // Audio calls mirror the video case, except that the matching panel uses a
                    // heart image and the call panel puts the avatar in cancelImage and hides the
                    // texture view.
                    if (currentModel?.callInfoState?.value?.state == CallState.Preparing && callType == CallType.MatchAudio) {
                        bind.con1.root.visible()
                        bind.con2.root.gone()
                        bind.con1.apply {
                            titleText.text = "正在匹配"
                            defImage.setImageResource(R.drawable.ic_express_heart)
                            topImage.visible()
                            (topImage.drawable as? AnimationDrawable)?.start()
                        }
                    } else {
                        bind.con1.root.gone()
                        bind.con2.root.visible()
                        bind.con2.run {
                            cancelImage.visible()
                            topImage.visible()
                            hangImage.gone()
                            textureView.gone()

                            cancelImage.loadAvatar(
                                App.instance, currentModel?.callInfoState?.value?.otherUserInfo?.avatar ?: ""
                            )
                        }
                    }
                }

                else -> {}
            }
        }

        // While the float is shown and the model is no longer matching, each non-null timeState
        // value switches the matching panel to the timeout title and stops its animation.
        scope?.launch {
            model?.timeState?.collect { timeOut ->
                if (EasyFloat.isShow("conversation")){
                    timeOut?.takeIf {
                        !model.isMatching
                    }?.let {
                        bind.con1.apply {
                            titleText.text = "匹配超时"
                            topImage.gone()
                            (topImage.drawable as AnimationDrawable).stop()
                        }
                    }
                }
            }
        }

        scope?.launch {
            // The duration text depends on the state when the value arrives. While communicating,
            // the value is read as seconds, so 75 becomes 75000 ms before formatting; a finished
            // call and every other state get fixed text.
            model?.callDurationFlow?.collect { duration ->
                if (EasyFloat.isShow("conversation")){
                    when (model.callInfoState.value?.state) {
                        CallState.Communicating -> bind.con2.timeText.text =
                            duration.toLong().times(1000).formatDuration()

                        CallState.Finished -> bind.con2.timeText.text = "已结束…"
                        else -> bind.con2.timeText.text = "待接通…"
                    }
                }
            }
        }

        scope?.launch {
            model?.callInfoFlow?.collect {
                if (EasyFloat.isShow("conversation")) {
                    // state was captured when the view was bound. So this fires when a call bound
                    // during Preparing later reaches Communicating, and it clicks the float in
                    // code to run the same handling as a user tap.
                    if (state == CallState.Preparing && model.callInfoState.value?.state == CallState.Communicating) {
                        bind.root.performClick()
                    }
                }
            }
        }
    }
}
