package com.elnoro.uichat

import kotlinx.coroutines.flow.StateFlow

/**
 * Results arrive through intimacyFlow; requestIntimacy itself returns nothing.
 */
interface IntimacyHelper {
    val intimacyFlow: StateFlow<Map<String,Int>>
    fun requestIntimacy(uids: Set<String>)
}
