/*
 * Checks that ImAudioPlayer, built with true, starts a sound from an AssetFileDescriptor once it
 * is prepared, leaves the player looping, and stops it on request. Robolectric's ShadowMediaPlayer
 * only prepares data sources it has media info for, so that info is registered first. idle() then
 * runs the pending preparation before the captured player is inspected.
 */
package com.bralefen.imchat.audio

import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.os.ParcelFileDescriptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import testsupport.idle

@RunWith(RobolectricTestRunner::class)
class ImAudioPlayerTest {

    @Test
    fun loopingSoundStartsWhenPrepared() {
        val file = File.createTempFile("ring", ".mp3").apply { writeBytes(ByteArray(64)) }
        val pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        val afd = AssetFileDescriptor(pfd, 0, 64)
        // The key is the same descriptor, offset 0 and length 64 that the AssetFileDescriptor
        // carries; the info gives a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(afd.fileDescriptor, 0, 64), ShadowMediaPlayer.MediaInfo(1000, 0))

        var prepared: MediaPlayer? = null
        val player = ImAudioPlayer(true)
        // Captures the prepared MediaPlayer so its state can be checked after the main looper has
        // run.
        player.onPrepareListener = MediaPlayer.OnPreparedListener { prepared = it }
        player.playAudio(afd)
        idle()

        val mp = prepared!!
        assertTrue(mp.isPlaying)
        assertTrue(mp.isLooping)
        player.stopAudio()
        assertEquals(false, mp.isPlaying)
    }
}
