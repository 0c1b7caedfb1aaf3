package com.elnoro.app.room.audience.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Entry of the viewer's live room, as deep links and lists open it: the room (live id or voice
 * room id) and where the viewer came from travel in the intent; AgoraAudienceFragment shows it.
 */
class AgoraAudienceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, AgoraAudienceFragment.newInstance(intent.getBundleExtra(KEY_ROOM)))
                .commitNow()
        }
    }

    companion object {
        const val KEY_ROOM = "room"
        const val KEY_POSITION = "position"
        const val KEY_IS_GIFT = "isGift"
        const val KEY_GIFT_ID = "giftId"

        fun getMPutExtra(liveId: String, prId: String, from: String): Bundle = Bundle().apply {
            putString("live_id", liveId)
            putString("pr_id", prId)
            putString("from", from)
        }

        fun getActivityIntent(context: Context, room: Bundle, position: Int, isGift: Boolean, giftId: String?): Intent =
            Intent(context, AgoraAudienceActivity::class.java)
                .putExtra(KEY_ROOM, room)
                .putExtra(KEY_POSITION, position)
                .putExtra(KEY_IS_GIFT, isGift)
                .putExtra(KEY_GIFT_ID, giftId)
    }
}
