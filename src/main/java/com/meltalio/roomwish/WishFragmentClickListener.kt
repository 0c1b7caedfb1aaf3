/*
 * Routes clicks from several WishFragment controls through one listener, choosing the branch by
 * the action code set at construction. Code 0 logs an unfold event, swaps the collapsed layout for
 * the expanded one, restarts the timer and wires the expanded buttons with codes 2 and 3.
 */
package com.meltalio.roomwish

import android.view.View
import com.elnoro.baselibrary.utils.StatisticsUtils

class WishFragmentClickListener(
    val fragment: WishFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                StatisticsUtils.onEvent(
                    fragment.requireContext(),
                    "room_user_wishunfold_ck",
                    mapOf("room_user_wishunfold_ck___anchorid" to (fragment.findListener()?.getAnchorId() ?: ""))
                )
                val binding = fragment.binding
                binding.layoutCollapsed.root.visibility = View.GONE
                binding.layoutExpanded.root.visibility = View.VISIBLE
                fragment.timerJob?.cancel()
                fragment.startTimer()
                binding.layoutExpanded.btnWish.setOnClickListener(WishFragmentClickListener(fragment, 2))
                binding.layoutExpanded.btnWishClose.setOnClickListener(WishFragmentClickListener(fragment, 3))
            }
            1 -> fragment.onCollapsedClick()
            2 -> {
                val listener = fragment.findListener()
                listener?.onWishClick(fragment.wishBean)
                // A null wishBean or null repeat makes this false, so the timer keeps running
                // unless repeat is exactly 1.
                val needStopTimer = fragment.wishBean?.repeat==1
                if (needStopTimer) {
                    fragment.stopTimer()
                }
            }
            else -> {
                // Any code other than 0, 1 or 2 is handled as a close.
                fragment.timerJob?.cancel()
                fragment.stopTimer()
            }
        }
    }
}
