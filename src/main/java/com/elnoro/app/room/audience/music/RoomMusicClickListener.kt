package com.elnoro.app.room.audience.music

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnoro.chat.room.live.main.bottom.removeFragment

/** The music panel's taps: [kind] 0 is outside the panel (it closes), 1 the back button. */
class RoomMusicClickListener(private val fragment: RoomMusicFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        val pages = fragment.childFragmentManager
        // Back from the local music returns to the play list; back from the play list closes.
        if (kind == 1 && pages.backStackEntryCount > 0) {
            pages.popBackStack()
            fragment.viewModel.page.value = RoomMusicPage.PLAY_LIST
        } else {
            fragment.removeFragment()
        }
    }
}
