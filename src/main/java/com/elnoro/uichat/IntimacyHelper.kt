package com.elnoro.uichat

import android.widget.TextView
import kotlinx.coroutines.flow.StateFlow

/**
 * Results arrive through intimacyFlow; requestIntimacy itself returns nothing.
 */
interface IntimacyHelper {
    val intimacyFlow: StateFlow<Map<String,Int>>
    fun requestIntimacy(uids: Set<String>)

    companion object {
        /** Shows the intimacy value followed by its unit, e.g. "36°C". */
        fun showIntimacy(intimacy: Int, unit: String, view: TextView) {
            view.text = "$intimacy$unit"
        }
    }
}
