package com.elnoro.app.room.live.prepare

import android.view.View
import com.bralefen.user.UserUtils
import com.elnoro.app.room.live.LiveType
import com.elnoro.app.room.live.voice.VoiceBgSelectFragment
import com.elnoro.baselibrary.utils.dp
import com.elnoro.baselibrary.utils.screenWidth
import com.elnoro.chat.R

/**
 * The prepare page's buttons, by index: 0-2 pick the room type (video, computer push, voice),
 * 3 copies the computer push address, 4 cancels, 5 switches the camera, 6 picks the cover,
 * 7 starts the room, 8 asks for the location, 9 hides it, 10 opens the voice backgrounds.
 */
class LivePrepareClickListener(val fragment: LivePrepareFragment, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> fragment.viewModel.liveType.value = LiveType.VIDEO
            1 -> fragment.viewModel.liveType.value = LiveType.PC
            2 -> fragment.viewModel.liveType.value = LiveType.VOICE
            3 -> UserUtils.copy2Clipboard(fragment.getString(R.string.obs_url), "复制成功")
            4 -> fragment.listener?.onPrepareCancel()
            5 -> fragment.listener?.switchCamera()
            // The cover is cropped square.
            6 -> fragment.requestStorageAndCamera(
                width = screenWidth() - 40.dp(),
                hight = screenWidth() - 40.dp(),
                cropOutputX = 720,
                cropOutputY = 720,
                requestCode = 2000
            )
            7 -> fragment.listener?.onPrepareStart()
            8 -> fragment.requestLocationPermission()
            9 -> {
                fragment.locationEntity = null
                fragment.viewModel.addressText.value = ""
            }
            10 -> VoiceBgSelectFragment().show(fragment.childFragmentManager, "voice_bg")
        }
    }
}
