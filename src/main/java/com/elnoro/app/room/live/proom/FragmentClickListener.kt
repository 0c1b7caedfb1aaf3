package com.elnoro.app.room.live.proom

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnoro.chat.socials.closefriend.CloseFriendsFragment

/**
 * Clicks on a page's views, told apart by [action]: 20 the empty intimate friends list's button
 * (loads the list again).
 */
class FragmentClickListener(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        when (action) {
            20 -> (target as CloseFriendsFragment).refreshList()
        }
    }
}
