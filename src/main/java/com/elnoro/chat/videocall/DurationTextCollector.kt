/*
 * Writes each emitted seconds count into a TextView as a formatted duration.
 */
package com.elnoro.chat.videocall

import android.widget.TextView
import com.elnoro.app.ktx.formatDuration
import kotlinx.coroutines.flow.FlowCollector

class DurationTextCollector(private val view: TextView) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Seconds become milliseconds in Long arithmetic, so 90 turns into 90000 before
        // formatting.
        view.text = (value * 1000L).formatDuration()
    }
}
