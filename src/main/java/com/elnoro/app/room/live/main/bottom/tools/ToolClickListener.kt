package com.elnoro.app.room.live.main.bottom.tools

import android.view.View
import com.elnoro.app.room.audience.bottom.EditProomTitleFragment
import com.elnoro.baselibrary.utils.dp
import com.elnoro.baselibrary.utils.screenWidth
import com.elnoro.baselibrary.utils.toast
import com.elnoro.chat.room.live.main.bottom.closeBottomPanel

/**
 * The voice room settings panel's buttons, by index: 1 locks the room (or unlocks a locked one),
 * 2 opens the room name's editor in the panel's place, 3 picks a new cover, 4 a new background.
 * 0 (password) opens an editor that is not in this build (SetPwdService).
 */
class ToolClickListener(val fragment: ProomSettingFragment, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            1 -> {
                val args = fragment.roomSettingArgs
                val locked = args?.isLockProom == true
                fragment.viewModel.updateRoomInfo(
                    args?.prid ?: "",
                    type = if (locked) 6 else 5,
                    success = { (if (locked) "房间已解锁" else "房间已锁定").toast() },
                    error = { it.toast() }
                )
                closeBottomPanel(fragment)
            }
            2 -> {
                val args = fragment.roomSettingArgs
                fragment.parentFragmentManager.beginTransaction()
                    .add(fragment.id, EditProomTitleFragment.newInstance(args?.prid.orEmpty(), args?.prname)).commit()
                closeBottomPanel(fragment)
            }
            // The cover is square, the background as tall as the screen is wide * 16 / 9.
            3 -> fragment.requestStoragePermissions(screenWidth() - 40.dp(), screenWidth() - 40.dp(), 720, 720, 2000)
            4 -> fragment.requestStoragePermissions(
                screenWidth() - 40.dp(), ((screenWidth() - 40.dp()) * 16.0 / 9).toInt(), 720, 1280, 3000
            )
        }
    }
}
