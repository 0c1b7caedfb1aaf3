/*
 * Robolectric tests that put a LeftGiftAnimView into an RxFragmentActivity, queue a ChatGift,
 * allow restart, start the show, and run pending main-thread work with idle before reading the
 * banner's views. The helper gift builds a voice room gift with giftid 101, repeat id r1 and
 * repeat count 1, from alice to bob, and lets the caller set the sender and receiver uids.
 */
package com.bralefen.gift.view

import android.widget.TextView
import com.bralefen.R
import com.bralefen.bean.AuchorBean
import com.bralefen.bean.chat.ChatGift
import com.bralefen.bean.comment.GiftBean
import com.bralefen.bean.comment.GiftRelativeInfo
import com.trello.rxlifecycle2.components.support.RxFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.idle

/**
 * A gift received in a voice room shows on the left banner: who sent it, to whom, and the gift;
 * the banner is busy until its show ends.
 */
@RunWith(RobolectricTestRunner::class)
class LeftGiftAnimViewTest {

    @Test
    fun aReceivedGiftShowsItsSenderAndReceiver() {
        val activity = Robolectric.buildActivity(RxFragmentActivity::class.java).setup().get()
        val banner = LeftGiftAnimView(activity)
        activity.setContentView(banner)

        banner.putInAnimQueue(gift("rose"), true)
        banner.setCanRestart(true)
        // Each test uses the same order: queue the gift, allow restart, then start. idle runs what
        // was posted to the main looper.
        banner.staratAnimIfNecessary()
        idle()

        assertEquals("alice", banner.requireViewById<TextView>(R.id.left_anim_username).text.toString())
        // The gift line reads "送给 " followed by the receiver's nickname.
        assertEquals("送给 bob", banner.requireViewById<TextView>(R.id.left_anim_gift).text.toString())
        // The show is still running after idle, so the banner does not report idle.
        assertFalse(banner.isIdle())
        activity.finish()
    }

    @Test
    fun aReceivedGiftWithoutRepeatStyleStillShows() {
        val activity = Robolectric.buildActivity(RxFragmentActivity::class.java).setup().get()
        val banner = LeftGiftAnimView(activity)
        activity.setContentView(banner)
        val gift = ChatGift()
        // Built by parse instead of by fields: the giftinfo JSON has a relativeInfo with repeatId
        // and repeatNum only, and parse must still return true.
        assertTrue(gift.parse(JSONObject("""{"sender":{"uid":"40001","nickname":"alice"},"receiver":{"uid":"40002","nickname":"bob"},"giftinfo":{"giftid":"101","giftname":"rose","relativeInfo":{"repeatId":"r1","repeatNum":1}}}""")))
        // isProom is set after parsing because the JSON carries no such field.
        gift.isProom = true

        banner.putInAnimQueue(gift, true)
        banner.setCanRestart(true)
        banner.staratAnimIfNecessary()
        idle()

        assertEquals("alice", banner.requireViewById<TextView>(R.id.left_anim_username).text.toString())
        activity.finish()
    }

    @Test
    fun aGiftBetweenOtherUsersDoesNotJoinTheShowingBanner() {
        val activity = Robolectric.buildActivity(RxFragmentActivity::class.java).setup().get()
        val banner = LeftGiftAnimView(activity)
        activity.setContentView(banner)

        banner.putInAnimQueue(gift("rose", "1", "23"), true)
        banner.setCanRestart(true)
        banner.staratAnimIfNecessary()
        idle()

        // Sender 1 to receiver 23 is showing, and the candidate is sender 12 to receiver 3. Both
        // pairs read "123" when joined, yet isMatch must return false.
        assertFalse(banner.isMatch(LeftGiftAnimView.SimpleGiftInfo(gift("rose", "12", "3"), true)))
        activity.finish()
    }

    private fun gift(name: String, from: String = "40001", to: String = "40002"): ChatGift {
        val gift = ChatGift()
        // Only the uids differ between calls; the nicknames stay alice and bob, which the first
        // two tests read back.
        gift.mAuthorBean = AuchorBean().apply { uid = from; nickname = "alice" }
        gift.mReceiver = AuchorBean().apply { uid = to; nickname = "bob" }
        gift.isProom = true
        gift.mGiftBean = GiftBean().apply {
            giftid = "101"
            giftname = name
            relativeInfo = GiftRelativeInfo().apply { repeatId = "r1"; repeatNum = 1 }
        }
        return gift
    }
}
