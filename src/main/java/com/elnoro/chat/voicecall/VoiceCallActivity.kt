/*
 * Hosts the voice-call screen. Callers go through the companion start, which refuses to launch
 * during a live room or a different ongoing call and otherwise passes the CallArgs as the "arg_ke"
 * extra. onCreate re-checks the live room and finishes if needed, else keeps the screen on.
 * initViews sets the background and requests audio and storage permissions.
 */
package com.elnoro.chat.voicecall

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.bralefen.R
import com.elnoro.app.ktx.databinding.MainActivityBinding
import com.elnoro.app.room.audience.ui.PermissionResultObserver
import com.elnoro.baselibrary.activity.BaseActivity
import com.elnoro.baselibrary.activity.EmptyModel
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.getColorFromActivity
import com.elnoro.baselibrary.utils.livepermissions.LivePermissions
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.callcommon.CallArgs
import com.elnoro.chat.entity.audiocall.CallType

class VoiceCallActivity : BaseActivity<EmptyModel, MainActivityBinding>() {

    /**
     * Built on first access through value, not when the activity is constructed.
     */
    private val livePermissions: Lazy<LivePermissions> = lazy {
        LivePermissions(this)
    }

    companion object {

        /**
         *
         * @return true界面启动，false失败
         */
        fun start(context: Context, args: CallArgs): Boolean {
            // Being in a live room fails the launch. A running voice or audio-match call whose id
            // matches either party's user id falls through and relaunches the screen. Any other
            // running call fails, and with no call type the launch proceeds.
            if (CallApp.callInterface.isLiveInfo()) {
                ToastExt.show("你当前正在直播间")
                return false
            } else if (CallApp.hasCallType()
                && (args.receiver?.userId == CallApp.callEasyInterface.getCallId() || args.initiator.userId == CallApp.callEasyInterface.getCallId())
                && (CallType.Voice == CallApp.callType || CallType.MatchAudio == CallApp.callType)
            ) {
            } else if (CallApp.hasCallType()) {
                ToastExt.show("你当前正在通话")
                return false
            }
            val intent = Intent(context, VoiceCallActivity::class.java)
            intent.putExtra(
                "arg_ke",
                args
            )
            context.startActivity(intent)
            return true
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding?.mainContent?.setBackgroundColor(getColorFromActivity(this, R.color.color_purple_7030ff))
        // The result is observed for this activity with a PermissionResultObserver given 11.
        livePermissions.value.request(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).observe(this, PermissionResultObserver(this, 11))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This repeats the check in start; returning right after finish skips the keep-screen-on
        // flag.
        if (CallApp.callInterface.isLiveInfo()) {
            ToastExt.show("你当前正在直播间")
            finish()
            return
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


}
