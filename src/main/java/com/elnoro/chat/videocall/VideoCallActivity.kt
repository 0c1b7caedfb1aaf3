/*
 * Hosts the video call screen, which is opened only through `start` and needs `CallArgs` in its
 * intent. `start` refuses to open while a live room is active. It also refuses while a different
 * call is active, or a call that is neither Video nor MatchVideo. `onCreate` repeats the live-room
 * check and marks the window secure. `initViews` then either adds one of two full-video matching
 * fragments, each given the same `CallArgs`, or requests camera, audio and storage permissions and
 * passes the result to `PermissionResultObserver`.
 */
package com.elnoro.chat.videocall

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
import com.elnoro.baselibrary.activity.PresentAnimation
import com.elnoro.baselibrary.fragment.FragmentHelper
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.getColorFromActivity
import com.elnoro.baselibrary.utils.livepermissions.LivePermissions
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.callcommon.CallArgs
import com.elnoro.chat.entity.audiocall.CallType

class VideoCallActivity : BaseActivity<EmptyModel, MainActivityBinding>() {

    private val livePermissions by lazy { LivePermissions(this) }

    private val args by lazy {
        // The extra under this key must be present, or the `!!` throws on first access. `start`
        // always puts it there.
        intent.getParcelableExtra<CallArgs>("arg_ke")!!
    }

    fun getCallArgs(): CallArgs = args

    override fun initViews(state: Bundle?) {
        val animation = PresentAnimation.Modal
        binding?.mainContent?.setBackgroundColor(getColorFromActivity(this, R.color.color_purple_7030ff))
        // Both fragment branches need `fullVideo` and no call type on the shared view model. The
        // first branch also needs `isFull()` to be true, so a null `callMsgEntity` falls to
        // `VideoMatchingFullFragment2`.
        if (getCallArgs().fullVideo && CallApp.callEasyInterface.getViewModel()?.callType == null
            && getCallArgs().callMsgEntity?.isFull() == true
        ) {
            val fullArgs = intent.getParcelableExtra<CallArgs>("arg_ke")!!
            val bundle = Bundle()
            bundle.putParcelable("key_args", fullArgs)
            val fragment = VideoMatchingFullFragment()
            fragment.arguments = bundle
            FragmentHelper.addFragment(supportFragmentManager, R.id.main_content, fragment, animation)
        } else if (getCallArgs().fullVideo && CallApp.callEasyInterface.getViewModel()?.callType == null) {
            val fullArgs = intent.getParcelableExtra<CallArgs>("arg_ke")!!
            val bundle = Bundle()
            bundle.putParcelable("key_args", fullArgs)
            val fragment = VideoMatchingFullFragment2()
            fragment.arguments = bundle
            FragmentHelper.addFragment(supportFragmentManager, R.id.main_content, fragment, animation)
        } else {
            // This branch runs when the call is not full video or a call type already exists. The
            // result is observed against this activity's lifecycle.
            livePermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observe(this, PermissionResultObserver( this,8))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a live-room hit the activity finishes and returns before the secure flag is set.
        if (CallApp.callInterface.isLiveInfo()) {
            ToastExt.show("你当前正在直播间")
            finish()
            return
        }
        // `FLAG_SECURE` keeps the call window out of screenshots and non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    companion object {

        fun start(context: Context, args: CallArgs) {
            if (CallApp.callInterface.isLiveInfo()) {
                ToastExt.show("你当前正在直播间")
                return
            }
            // During an active call, a new screen opens only if the current call id equals the
            // receiver's or the initiator's userId, and the type is Video or MatchVideo. For
            // example, an ongoing audio call with the same user still shows the toast.
            if (CallApp.hasCallType()) {
                val notParticipant = args.receiver?.userId != CallApp.callEasyInterface.getCallId() && args.initiator.userId != CallApp.callEasyInterface.getCallId()
                if (notParticipant || (CallType.Video != CallApp.callType && CallType.MatchVideo != CallApp.callType)) {
                    ToastExt.show("你当前正在通话")
                    return
                }
            }
            val intent = Intent(context, VideoCallActivity::class.java)
            // This key must match the one read in `args`.
            intent.putExtra("arg_ke", args)
            context.startActivity(intent)
        }

    }

}
