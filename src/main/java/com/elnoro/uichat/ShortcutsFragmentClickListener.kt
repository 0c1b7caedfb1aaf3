package com.elnoro.uichat

import android.view.View
import com.elnoro.chat.entity.entity.UserQuickMsg

/** Clicks of the quick-message list page: code 4 adds a new quick message. */
class ShortcutsFragmentClickListener(
    private val fragment: TextShortcutsListFragment,
    private val code: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            4 -> fragment.present(
                ShortcutsEditFragment.newInstance(ArrayList(fragment.mAdapter.data.filterIsInstance<UserQuickMsg>()), -1),
                TextShortcutsListFragment.DEFAULT_CODE
            )
        }
    }
}
