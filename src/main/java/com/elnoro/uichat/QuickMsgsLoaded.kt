/*
 * Replaces the list's contents in place with the loaded quick messages.
 */
package com.elnoro.uichat

import com.elnoro.chat.entity.entity.UserQuickMsg
import com.elnoro.chat.entity.entity.UserQuickMsgs
import kotlin.jvm.internal.Ref

internal fun ElnoroMessageViewModel.quickMsgsLoaded(
    quickMsgs: UserQuickMsgs,
    list: Ref.ObjectRef<ArrayList<UserQuickMsg>>
) {
    // A null list.element is left null and nothing is added.
    list.element?.clear()
    list.element?.addAll(quickMsgs.list.orEmpty())
}
