/*
 * A chat input action with the given label and icon that opens url through
 * ChatInjectHelper.userInterface, and does nothing when that is null.
 */
package com.elnoro.uichat.action

import com.elnoro.uichat.ChatInjectHelper
import com.netease.nim.uikit.business.session.actions.BaseAction

class MoreAction(icon: String, label: String, private val url: String) : BaseAction(label, icon) {

    override fun onClick() {
        ChatInjectHelper.userInterface?.jumpH5Web(activity, url)
    }
}
