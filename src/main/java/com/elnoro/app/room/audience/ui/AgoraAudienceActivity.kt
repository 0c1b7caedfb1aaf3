package com.elnoro.app.room.audience.ui

import com.bralefen.bean.feed.BaseFeed
import com.bralefen.bean.feed.LiveFeed
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elnoro.chat.roomlive.audience.bean.AgoraAudienceBean
import com.elnoro.chat.roomlive.audience.bean.ProomConfig
import com.elnoro.staggered.feed.SealedFeedItem

/**
 * Entry of the viewer's live room, as deep links and lists open it: the room (live id or voice
 * room id) and where the viewer came from travel in the intent; AgoraAudienceFragment shows it.
 */
class AgoraAudienceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, AgoraAudienceFragment.newInstance(
                    intent.getBundleExtra(KEY_ROOM), intent.getSerializableExtra(KEY_BEANS), intent.getIntExtra(KEY_POSITION, 0)))
                .commitNow()
        }
    }

    /** A deep link naming a room while the rooms are open (JsBridgeActivity brings them to the top). */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        (supportFragmentManager.findFragmentById(android.R.id.content) as? AgoraAudienceFragment)?.onNewIntent(intent)
    }

    companion object {
        fun log(msg: String) = com.elnoro.baselibrary.utils.log(this, msg)

        /** Opens the rooms of data (its AgoraAudienceBeans) at position, as a retry after logging in does. */
        fun launch(context: Context, data: ArrayList<Any>, position: Int) =
            start(context, data.filterIsInstance<AgoraAudienceBean>(), position)

        const val KEY_ROOM = "room"
        /** The rooms the viewer swipes through, in order (an ArrayList of AgoraAudienceBean). */
        const val KEY_BEANS = "beans"
        const val KEY_POSITION = "position"
        const val KEY_IS_GIFT = "isGift"
        const val KEY_GIFT_ID = "giftId"

        fun getMPutExtra(liveId: String, prId: String, from: String): Bundle = Bundle().apply {
            putString("live_id", liveId)
            putString("pr_id", prId)
            putString("from", from)
        }

        /** A room given by its live id alone, as IM messages and pushes name it. */
        fun buildParams(liveId: String): List<AgoraAudienceBean> =
            listOf(AgoraAudienceBean(liveId, null, null, null, null))

        /** The feed's anchors as rooms: live rooms by their live id, voice rooms by their prid. */
        fun toAudienceBeans(items: List<SealedFeedItem.AnchorItem>): List<AgoraAudienceBean> = items.map { item ->
            AgoraAudienceBean(item.relateId, item.roomId, item.pic, item.agora, item.mode, item.anchorInfo.uid).also {
                if (item.prid.isNotEmpty()) it.proomConfig = ProomConfig(item.prid, item.roomId, item.roomId, item.isLock)
            }
        }

        /** A room given by its live id, or a voice room by its prid. */
        fun buildEnterData(liveId: String, prId: String): List<AgoraAudienceBean> =
            listOf(AgoraAudienceBean(liveId, null, null, null, null).also {
                if (prId.isNotEmpty()) it.proomConfig = ProomConfig(prId, "", "")
            })

        /** Recommended feeds as rooms, one per feed so positions match; live rooms by their live id. */
        fun convertFeeds(feeds: List<BaseFeed>): List<AgoraAudienceBean> = feeds.map { feed ->
            val live = feed as? LiveFeed
            AgoraAudienceBean(live?.liveid ?: feed.relateid, live?.yun_xin?.roomid, live?.image, live?.agora, live?.mode, live?.author?.uid)
        }

        /** Opens the room at position of beans, which the viewer can swipe through; from tells where the viewer came from. */
        fun start(context: Context, beans: List<AgoraAudienceBean>, position: Int, from: String = "") {
            val bean = beans.getOrNull(position) ?: return
            val room = getMPutExtra(bean.live_id.orEmpty(), bean.proomConfig?.proomId.orEmpty(), from.ifEmpty { bean.from.orEmpty() })
            beans.forEach { if (it.from.isNullOrEmpty()) it.from = from }
            val intent = getActivityIntent(context, room, position, false, null).putExtra(KEY_BEANS, ArrayList(beans))
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun getActivityIntent(context: Context, room: Bundle, position: Int, isGift: Boolean, giftId: String?): Intent =
            Intent(context, AgoraAudienceActivity::class.java)
                .putExtra(KEY_ROOM, room)
                .putExtra(KEY_POSITION, position)
                .putExtra(KEY_IS_GIFT, isGift)
                .putExtra(KEY_GIFT_ID, giftId)
    }
}
