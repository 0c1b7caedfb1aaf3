/*
 * Routes each SettingsFragment menu tap by the action code set at construction. Every branch first
 * reports the click to Tracker. Code 0 calls pop, codes 1 to 5 present a new fragment, and any
 * other code opens a logout confirmation dialog.
 */
package com.elnoro.app.mine.ui

import android.view.View
import com.bralefen.LogoutProxy
import com.bytedance.applog.tracker.Tracker
import com.elnoro.app.mine.utils.TeenagerUtils
import com.elnoro.baselibrary.view.dialog.showConfirmDialog

//SettingsFragment 菜单点击事件监听类
class SettingsClickListener(private val fragment: SettingsFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                Tracker.onClick(v)
                fragment.pop()
            }
            1 ->{
                Tracker.onClick(v)
                fragment.present(EditDataFragment())
            }
            2 -> {
                Tracker.onClick(v)
                fragment.present(AccountFragment())
            }
            3 -> {
                Tracker.onClick(v)
                fragment.present(BlackListFragment())
            }
            4 -> {
                Tracker.onClick(v)
                // TeenagerUtils is read at tap time, so the same entry opens the enable screen or
                // the disable screen depending on the current mode.
                if(TeenagerUtils.isTeenagerModeOff()){
                    fragment.present(OpenTeenagerFragment())
                }else{
                    fragment.present(CloseTeenagerFragment())
                }
            }
            5->{
                Tracker.onClick(v)
                fragment.present(AboutFragment())
            }
            else -> {
                Tracker.onClick(v)
                val context = fragment.requireContext()
                showConfirmDialog(context, "退出登录", "退出后你将无法收到别人的信息，别人 也无法找到你，是否继续？", SettingsLogoutAction)
            }
        }
    }

    /**
     * This callback is shared by every instance. The `?.` makes it do nothing while
     * LogoutProxy.proxy is null.
     */
    companion object {
        // 退出登录确认回调
        val SettingsLogoutAction = fun () { LogoutProxy.proxy?.onFailureLogout(0) }
    }
}
