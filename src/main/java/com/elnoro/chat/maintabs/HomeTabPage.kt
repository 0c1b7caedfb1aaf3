/*
 * Pairs a page type string with a factory that builds its fragment.
 */
package com.elnoro.chat.maintabs

import androidx.fragment.app.Fragment

data class HomeTabPage(
    val type: String,
    val createFun: () -> Fragment
)
