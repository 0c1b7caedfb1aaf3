package com.elnoro.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bralefen.R
import com.elnoro.app.fragment.MainPageFragment
import com.elnoro.app.fragment.OpenPictureFragment
import com.elnoro.app.utils.OpenPictureUtils
import com.elnoro.app.utils.WebViewJump
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.app.utils.ExamineUtils
import com.elnoro.blindmatchnew.BlindMatchNewDialog
import com.elnoro.blindmatchnew.delivery.DeliveryFragment
import com.elnoro.chat.blindbox.BlindBoxApp
import com.elnoro.chat.blindbox.BlindBoxDialog
import com.elnoro.chat.blindbox.BlindBoxFragmentListener
import com.elnoro.chat.entity.blindbox.BlindBoxOpenListEntity
import com.elnoro.blindmatchnew.open.OpenFragment
import com.elnoro.chat.maintabs.HomeTabFragment
import com.elnoro.chat.maintabs.recommend.ScreenDialog
import com.elnoro.uichat.ChatInjectHelper
import com.elnoro.baselibrary.fragment.NavigationFragment
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.app.ktx.databinding.MainActivityBinding
import com.elnoro.baselibrary.activity.BaseActivity
import com.elnoro.baselibrary.activity.EmptyModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import com.elnoro.app.charge.first.FirstCharge
import com.elnoro.app.mine.ui.ChargeFragment
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.utils.DayMMKV
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.chat.reminder.DailyChargeRemind
import com.elnoro.chat.reminder.DayRecommendUsersRemind
import com.bralefen.detail.gift.GiftConstant
import com.bralefen.detail.gift.GiftManagerCache
import com.bralefen.user.UserUtils
import com.bralefen.utils.TimeUtils
import com.elnoro.chat.reminder.FirstChargeRemind
import com.elnoro.chat.reminder.Reminder
import com.elnoro.chat.scenefusion.freefriend.FreeFriendManager
import com.elnoro.app.utils.EasyMatchingManager
import com.elnoro.chat.videocall.VideoCall
import com.elnoro.app.room.audience.ui.AgoraAudienceActivity
import com.bralefen.bean.feed.BaseFeed
import com.elnoro.chat.entity.entity.EmojiTabEntity
import com.elnoro.staggered.feed.FeedInterface
import com.elnoro.staggered.feed.HomeInjectHelper
import com.elnoro.staggered.feed.SealedFeedItem
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import com.elnoro.app.control.fetchCloudControl
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The signed-in user's main screen; [start] opens it on the tab named by its key.
 */
class MainActivity : BaseActivity<EmptyModel, MainActivityBinding>(), OpenPictureFragment.Listener,
    BlindBoxFragmentListener {

    /** The page holding the tabs; null until it is added. */
    val mainPageFragment: MainPageFragment?
        get() = supportFragmentManager.findFragmentByTag(MainPageFragment::class.java.name) as? MainPageFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val page = MainPageFragment().apply { arguments = Bundle().apply { putString(KEY_TAB, intent.getStringExtra(KEY_TAB)) } }
            supportFragmentManager.beginTransaction()
                .add(R.id.main_content, page, MainPageFragment::class.java.name)
                .commitNow()
            // The splash picture of this period, if one was loaded, covers the tabs until it ends;
            // the one for the next start is fetched now.
            if (OpenPictureUtils.currentPicture != null) {
                supportFragmentManager.beginTransaction()
                    .add(R.id.main_content, OpenPictureFragment(), OpenPictureFragment::class.java.name)
                    .commitNow()
            }
            OpenPictureUtils.initConfig(this)
        }
        showHalfPage(intent)
        // The cloud values the app reads from what was fetched come at start.
        lifecycleScope.launch { fetchCloudControl() }
        Reminder.start()
        postChargeReminds()
        FreeFriendManager.startFreeFriendTimer()
        EasyMatchingManager.startMatching(lifecycleScope)
        // Full-screen video invites pushed to a man (command 13001 with a pre-video) open over this screen.
        VideoCall.fullVideoMatching(this)
        BlindMatchNewDialog.scheduleBoxDialog(this)
        // Half a minute in, the day's notes go to the note pop-up (a registered man who has delivered no box).
        BlindBoxDialog.noteDialogDelay(this)
        // At start the room gift lists are checked against the server's versions; a new or changed
        // list is stored and its effects are fetched ahead of their shows (GiftResManager).
        GiftManagerCache.getInstance().updateAllGiftWithCheck(GiftConstant.GetGiftListFrom.start, false)
        // The day's recommended users pop up once a day.
        if (!MMKVUtils.getMMKV(TimeUtils.getTodayTime() + UserUtils.getUserId()).getBoolean("EVENT_KEY_TODAY_RECOMMEND_USER", false)) {
            Reminder.postRemind(DayRecommendUsersRemind())
        }
    }

    /**
     * The charge offers go to the reminders once a day each: the day's offer until the user has
     * charged that day, and the first-charge offer until the user's first charge; each marks the
     * day when it shows.
     */
    private fun postChargeReminds() {
        lifecycleScope.launch {
            val today = FirstCharge.todayFirstChargePopup.filterNotNull().first()
            val dayMMKV = DayMMKV()
            if (!today.hasCharged && !today.dialog_url.isNullOrEmpty() &&
                !dayMMKV.mmkv.getBoolean(dayMMKV.dayKey("key_charge_status"), false)) {
                Reminder.postRemind(DailyChargeRemind(today.dialog_url))
            }
        }
        lifecycleScope.launch {
            val popup = FirstCharge.firstChargePopup.filterNotNull().first()
            val currentDay = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            if (!popup.hasCharged && !popup.chrage_target_url.isNullOrEmpty() &&
                !MMKVUtils.getMMKV(null).getBoolean(currentDay, false)) {
                Reminder.postRemind(FirstChargeRemind(popup.chrage_target_url))
            }
        }
        FirstCharge.refresh()
    }

    /** The page that presents other pages over the tabs. */
    val navigationFragment: NavigationFragment?
        get() = mainPageFragment

    /** Whether pop-ups over this screen wait: in a room or a call, or while the screen is not in front. */
    fun isBlocked(): Boolean = ChatInjectHelper.userInterface?.isLiveInfo == true || CallApp.hasCallType() ||
        !lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)

    /** Waits until this screen is in front; answers whether pop-ups over it must still wait (a room or a call). */
    suspend fun awaitResult(): Boolean = lifecycle.whenResumed { isBlocked() }

    /** Whether the message tab is the tab shown. */
    fun isChatTab(): Boolean = mainPageFragment?.currentTag == MainPageFragment.FRAGMENT_MESSAGE

    /** Whether the recommend tab is the tab shown. */
    fun isRecommendShowing(): Boolean = mainPageFragment?.currentTag == MainPageFragment.FRAGMENT_RECOMMEND

    /** Whether the home (match) tab is the tab shown, in front. */
    fun isMatchShowing(): Boolean = mainPageFragment?.currentTag == MainPageFragment.FRAGMENT_HOME && isInForeground()

    /** Whether the mine tab is the tab shown. */
    fun isMineTab(): Boolean = mainPageFragment?.currentTag == MainPageFragment.FRAGMENT_MINE

    /** Whether this screen is in front (resumed). */
    fun isInForeground(): Boolean = lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)

    /** The recommend tab's entries: hidden under review. */
    override suspend fun isExamine(): Boolean = ExamineUtils.isExamine()

    /** A box being written (the delivery page is open) hides the make-friend entry. */
    override suspend fun hasPendingDelivery(): Boolean =
        mainPageFragment?.childFragmentManager?.fragments?.any { it is DeliveryFragment } == true ||
            supportFragmentManager.fragments.any { it is DeliveryFragment }

    /** The open-box page: boxes opened one by one into a list, each sender greeted from its card. */
    override fun showOpenList(entity: BlindBoxOpenListEntity) {
        navigationFragment?.present(OpenFragment())
    }

    /** The photo wall's filter dialog; a changed filter refreshes the wall. */
    override fun onClickFilter() = ScreenDialog.show(this) {
        (mainPageFragment?.childFragmentManager?.findFragmentByTag(MainPageFragment.FRAGMENT_RECOMMEND) as? HomeTabFragment)?.refreshPages()
    }

    override fun onRewardRecharge() = CoreActivity.start(this, ChargeFragment::class.java)

    /** The video-match entry starts a video match. */
    override fun onClickInvitation() = BlindBoxApp.blindBoxInterface.openRecord(this)

    /** The receive entry, the make-friend entry's pair: boxes others delivered are opened on the open-box page. */
    override fun onClickReceiveGift() = showOpenList(BlindBoxOpenListEntity(null))

    /** The make-friend entry opens the page that delivers a box. */
    override fun onClickMakeFriend() = BlindBoxApp.blindBoxInterface.release()

    /** A reminder that needs the main screen shows only while it is the screen in front. */
    fun canShowRemind(): Boolean = App.instance.weakCurrentActivity === this

    /** Whether the recharge page is open over this screen. */
    fun isChargeShowing(): Boolean =
        (App.instance.weakCurrentActivity as? CoreActivity)?.intent?.getStringExtra("className") == ChargeFragment::class.java.name

    /** A half-screen page asked for in the start (url, hwRatio) opens over the tab shown. */
    private fun showHalfPage(intent: Intent) {
        val url = intent.getStringExtra(KEY_URL)
        if (!url.isNullOrEmpty()) {
            WebViewJump.showHalfScreen(this, url, intent.getStringExtra(KEY_HW_RATIO)?.toFloatOrNull() ?: 0f,
                CustomDialog.ALIGN.BOTTOM, false, false)
        }
    }

    /** While this screen is in front, a room tapped in a feed opens among the rooms of its page. */
    override fun onResume() {
        super.onResume()
        HomeInjectHelper.feedInterface = MainFeedClicks
    }

    /** The splash picture ended or was skipped. */
    override fun onFinished() {
        supportFragmentManager.findFragmentByTag(OpenPictureFragment::class.java.name)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    /** A later start brings this screen back on the tab it names; an empty key keeps the tab shown. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        intent.getStringExtra(KEY_TAB)?.let { mainPageFragment?.switchTab(it) }
        showHalfPage(intent)
    }

    companion object {
        const val KEY_TAB = "tab"
        const val KEY_URL = "url"
        const val KEY_HW_RATIO = "hwRatio"
        const val KEY_LIVE_ID = "liveId"
        const val KEY_PR_ID = "prId"

        /**
         * The tab to show, and what to open over it once it shows: a half-screen page (url,
         * hwRatio) or a room (liveId, prId).
         */
        @JvmStatic
        fun getActivityIntent(
            context: Context, tab: String, url: String?, hwRatio: String?, liveId: String?, prId: String?
        ): Intent = Intent(context, MainActivity::class.java).putExtra(KEY_TAB, tab)
            .putExtra(KEY_URL, url).putExtra(KEY_HW_RATIO, hwRatio)
            .putExtra(KEY_LIVE_ID, liveId).putExtra(KEY_PR_ID, prId)

        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context, tab: String, url: String? = "", hwRatio: String? = "",
            liveId: String? = "", prId: String? = ""
        ) {
            val intent = getActivityIntent(context, tab, url, hwRatio, liveId, prId)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}

/** The signed-in feeds' taps: a room opens in the viewer screen, the page's other rooms next to it. */
private object MainFeedClicks : FeedInterface {
    override fun onFeedClick(context: Context, list: List<BaseFeed>, baseFeed: BaseFeed) {
    }

    override fun onAnchorClick(context: Context, list: MutableList<SealedFeedItem.AnchorItem>, index: Int, sourceName: String) =
        AgoraAudienceActivity.start(context, AgoraAudienceActivity.toAudienceBeans(list), index)

    override fun onEmojiLoaded(emoji: MutableList<EmojiTabEntity>) {
    }
}
