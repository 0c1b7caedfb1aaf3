/*
 * Holds two nullable lists of ShortcutBean, shortcut_problem and shortcut_question, with no
 * defaults.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep

@Keep
data class ShortcutListBean(
    val shortcut_problem: List<ShortcutBean>?,
    val shortcut_question: List<ShortcutBean>?
)
