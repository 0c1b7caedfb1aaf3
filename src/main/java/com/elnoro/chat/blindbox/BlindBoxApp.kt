/*
 * Holds process-wide hooks (the Application, the blind-box interface and statistics) for the
 * module. Each is lateinit, so it must be assigned before any read, or the read throws.
 */
package com.elnoro.chat.blindbox

import android.annotation.SuppressLint
import android.app.Application
import com.elnoro.chat.core.statistic.StatisticInterface

@SuppressLint("StaticFieldLeak")
object BlindBoxApp {
    lateinit var app: Application
    lateinit var blindBoxInterface: BlindBoxInterface
    lateinit var statistic: StatisticInterface

    /** The callers that reach these hooks through `BlindBoxApp.instance`. */
    val instance: BlindBoxApp get() = this
}
