/*
 * Chat input-panel action that logs an entry event through the container's proxy when one is
 * present, then opens a shortcuts list as a modal fragment over the main content area.
 */
package com.elnoro.app.im.action

import androidx.lifecycle.lifecycleScope
import com.elnoro.baselibrary.activity.NavigationActivity
import com.elnoro.baselibrary.activity.PresentAnimation
import com.elnoro.baselibrary.fragment.FragmentHelper
import com.elnoro.baselibrary.utils.isRepeatClick
import com.elnoro.uichat.ShortcutsListFragment
import com.netease.biz_live.R
import com.netease.nim.uikit.business.session.actions.BaseAction
import com.netease.nim.uikit.business.session.module.MyModuleProxy

class ShortcutsAction :
    BaseAction(R.drawable.nim_message_plus_shortcuts_pressed, R.string.input_shortcuts) {

    override fun onClick() {
        // Drops clicks that isRepeatClick flags, so no duplicate event or fragment is produced.
        if (isRepeatClick()) {
            return
        }
        (container.proxy as? MyModuleProxy)?.ldElnoroEvent("chat_fastmsg_entry_ck")
        val navActivity = activity as? NavigationActivity ?: return
        // Adding the fragment waits until the activity is resumed, so no fragment transaction runs
        // while it is paused.
        navActivity.lifecycleScope.launchWhenResumed {
            (activity as? NavigationActivity)?.let { naviAcc ->
                FragmentHelper.addFragment(
                    naviAcc.supportFragmentManager,
                    com.bralefen.R.id.main_content,
                    ShortcutsListFragment(),
                    PresentAnimation.Modal
                )
            }
        }
    }

}
