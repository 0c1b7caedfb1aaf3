/*
 * Flips one of the more panel's two switches on a tap. The item's own selected flag is the only
 * state kept, so each tap inverts it, redraws the icon and label from the new value, and hands
 * that value to the panel's listener; if the listener is null, the change still shows but nobody
 * is told.
 */
package com.elnoro.app.room.audience.bottom

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnoro.chat.R
import com.elnoro.chat.databinding.FragmentAudienceBottomMoreBinding

/**
 * The more panel's switches, told apart by [code]: 1 collects or uncollects the room, 0 locks or
 * unlocks it; the item shows its new state and the panel's listener is told.
 */
class BindingClickListener(
    private val fragment: AudienceMoreFragment, private val binding: FragmentAudienceBottomMoreBinding, private val code: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        when (code) {
            1 -> {
                val favorite = !binding.favoriteItem.isSelected
                binding.favoriteItem.isSelected = favorite
                // The label names what the next tap will do, so a collected room offers 取消收藏.
                binding.favoriteItem.setup(
                    if (favorite) R.drawable.im_line_panel_favorite_active else R.drawable.im_line_panel_favorite,
                    if (favorite) "取消收藏" else "收藏"
                )
                fragment.reportDialogClick(if (favorite) "收藏" else "取消收藏")
                fragment.listener?.onFavoriteChanged(favorite)
            }
            0 -> {
                val locked = !binding.lockItem.isSelected
                binding.lockItem.isSelected = locked
                binding.lockItem.setup(
                    if (locked) R.drawable.im_line_panel_lock_active else R.drawable.im_line_panel_lock,
                    if (locked) "解锁" else "锁房"
                )
                // Unlike the favorite switch, a lock change is not reported as a dialog click.
                fragment.listener?.onLockRoomChanged(locked)
            }
        }
    }
}
