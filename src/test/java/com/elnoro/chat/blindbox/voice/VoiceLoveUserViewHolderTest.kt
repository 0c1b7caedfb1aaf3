/*
 * Checks that VoiceLoveUserViewHolder.startAnimation starts the frame animation on the row's play
 * icon. The holder is created in a real activity with empty listener callbacks. Before the call,
 * the test gives the icon the playing animation drawable.
 */
package com.elnoro.chat.blindbox.voice

import android.graphics.drawable.AnimationDrawable
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.elnoro.chat.blindbox.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A voice lover's row: a playing row animates its play icon.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceLoveUserViewHolderTest {

    @Test
    fun aPlayingRowAnimatesItsPlayIcon() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val holder = VoiceLoveUserViewHolder.create(FrameLayout(activity), object : VoiceLoveUserViewHolder.Listener {
            override fun onInfoClick(position: Int) {}
            override fun onPlayClick(position: Int) {}
            override fun onCallClick(position: Int) {}
        })
        holder.binding.playContainer.playIcon.setImageResource(R.drawable.voice_male_play_playing_anim)

        holder.startAnimation()
        // The cast holds because the drawable set above is an AnimationDrawable; isRunning shows
        // that startAnimation started it.
        assertTrue((holder.binding.playContainer.playIcon.drawable as AnimationDrawable).isRunning)
    }
}
