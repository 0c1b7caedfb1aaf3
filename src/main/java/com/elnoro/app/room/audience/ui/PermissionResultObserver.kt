package com.elnoro.app.room.audience.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.bralefen.R
import com.elnoro.baselibrary.activity.PresentAnimation
import com.elnoro.baselibrary.fragment.FragmentHelper
import com.elnoro.baselibrary.fragment.NavigationFragment
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.livepermissions.PermissionResult
import com.elnoro.chat.callcommon.CallArgs
import com.elnoro.chat.videocall.VideoCallFragment
import com.elnoro.chat.videocall.VideoMatchingCallFragment
import com.elnoro.chat.entity.audiocall.CallType
import com.elnoro.chat.voicecall.VoiceCallFragment
import com.elnoro.chat.voicecall.VoiceMatchingCallFragment
import com.elnoro.user.NewVideoPickerManager

/**
 * Result of the permissions a screen asked for before it starts, told apart by [code]:
 * 21 the dance panel's video picker (storage), 11 the voice call screen (microphone; a random voice match gets the matching page), 8 the video call screen (camera and microphone; a random video match gets the matching page). Once granted the screen's page is shown with the call
 * arguments the activity was started with; refused, the screen closes.
 */
class PermissionResultObserver(private val owner: Any, private val code: Int) : Observer<PermissionResult> {
    override fun onChanged(result: PermissionResult) {
        if (code == 21) {
            // The dance panel's video: the picked one comes back to the panel under 2001.
            if (result is PermissionResult.Grant) NewVideoPickerManager.openVideoPicker(owner as Fragment, 2001)
            return
        }
        val activity = owner as? FragmentActivity ?: return
        if (result !is PermissionResult.Grant) {
            ToastExt.show("请开启麦克风权限")
            activity.finish()
            return
        }
        val args = activity.intent.getParcelableExtra<CallArgs>("arg_ke")
        val page: NavigationFragment = when (code) {
            11 -> if (args?.callMsgEntity?.getCallType() == CallType.MatchAudio) VoiceMatchingCallFragment() else VoiceCallFragment()
            8 -> if (args?.callMsgEntity?.getCallType() == CallType.MatchVideo) VideoMatchingCallFragment() else VideoCallFragment()
            else -> return
        }
        page.arguments = Bundle().apply {
            putParcelable("key_args", args)
        }
        FragmentHelper.addFragment(activity.supportFragmentManager, R.id.main_content, page, PresentAnimation.None)
    }
}
