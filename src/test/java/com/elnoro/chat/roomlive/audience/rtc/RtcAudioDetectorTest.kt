/*
 * Feeds RtcAudioDetector one engine volume report and records every set of uids it passes to its
 * callback. With uid 7 at volume 80 and uid 8 at 0, the callback must be called exactly once, with
 * only uid 7.
 */
package com.elnoro.chat.roomlive.audience.rtc

import io.agora.rtc2.IRtcEngineEventHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RtcAudioDetectorTest {

    @Test
    fun theEnginesVolumeReportMarksTheLoudUidSpeaking() = runBlocking {
        // The detector runs on a scope backed by a plain Job, which is cancelled at the end so
        // nothing the detector launched outlives the test.
        val scope = CoroutineScope(Job())
        val reported = mutableListOf<Set<Int>>()
        val detector = RtcAudioDetector(scope) { reported.add(it) }

        detector.recordVolumes(listOf(
            IRtcEngineEventHandler.AudioVolumeInfo().apply { uid = 7; volume = 80 },
            IRtcEngineEventHandler.AudioVolumeInfo().apply { uid = 8; volume = 0 },
        ))

        assertEquals(listOf(setOf(7)), reported)
        scope.cancel()
    }
}
