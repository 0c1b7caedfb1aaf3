/*
 * Implements the user module's navigation hooks with the app's own screens. Most methods start a
 * fragment inside CoreActivity, open MainActivity on a named tab, or hand off to a web, live, chat
 * or report helper; createPlayView instead builds the play view. The bind-phone and real-name
 * jumps are guarded by the current user's state, so they do nothing when that state is already
 * satisfied.
 */
package com.elnoro.app.mine.inject

import android.content.Context
import com.bralefen.play.BralefenPlayView
import com.bralefen.user.UserUtils
import com.bralefen.user.isCpaOrDirectRecommend
import com.elnoro.app.MainActivity
import com.elnoro.app.fragment.LoginPhoneFragment
import com.elnoro.app.im.MessageUtils
import com.elnoro.app.im.SessionHelper
import com.elnoro.app.mine.ui.EditDataFragment
import com.elnoro.app.mine.ui.UserRealFragment
import com.elnoro.app.mine.utils.ReportUtils
import com.elnoro.app.utils.WebViewJump
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.huajiaoplay.BaseBralefenPlayView
import com.elnoro.user.FragmentJumpInterface
import com.elnoro.user.UserHeadImageVerifiedFragment
import com.elnoro.user.UserInjectHelper

class FragmentJumpInterfaceImpl : FragmentJumpInterface {
    override fun createPlayView(context: Context): BaseBralefenPlayView {
        return BralefenPlayView(context)
    }

    override fun openReport(context: Context, uid: String) {
        // Only the error argument of the report callback is used, and it is shown as a toast.
        ReportUtils.instance.jumpReport(context, uid) { _, errs ->
            ToastExt.show(errs)
        }
    }

    override fun openBindPhone(context: Context) {
        // Skips the jump entirely when a mobile number is already bound.
        if (!UserUtils.isBindMobile()) {
            CoreActivity.start(context, LoginPhoneFragment::class.java)
        }
    }

    override fun openLiveRoom(context: Context, live_id: String, flag: Boolean) {
        MessageUtils.startLive(context, live_id, flag)
    }

    override fun openHeadImageVerify(context: Context) {
        CoreActivity.start(context, UserHeadImageVerifiedFragment::class.java)
    }

    override fun openFeed(context: Context) {
        val feed_cursor = UserInjectHelper.userDataInterface?.feedCursor
        // A missing userDataInterface or a null or empty cursor falls back to MainActivity with an
        // empty tab name; otherwise the cursor is opened as a URL in a web view.
        if (feed_cursor.isNullOrEmpty()) {
            MainActivity.start(context, "")
        } else {
            WebViewJump.openUrl(context, feed_cursor)
        }
    }

    override fun openChatSession(context: Context, uid: String, from: String, sessionType: Int) {
        SessionHelper.startP2PSession(context, uid, from, sessionType)
    }

    override fun openRealNameVerify(context: Context) {
        // Opens real-name verification only when the user is neither a verified adult nor already
        // marked as verified.
        if (!UserUtils.isRealNameVerifiedAdult() && !UserUtils.getRealNameVerifiedStatus()) {
            UserRealFragment.start(context, true)
        }
    }

    override fun openEditData(context: Context) {
        CoreActivity.start(context, EditDataFragment::class.java)
    }

    override fun openHome(context: Context) {
        // When isCpaOrDirectRecommend() is true the home jump lands on FRAGMENT_SUBSCRIBE;
        // otherwise it lands on FRAGMENT_HOME.
        val defaultHome = isCpaOrDirectRecommend()
        MainActivity.start(
            context, if (defaultHome)
                "FRAGMENT_SUBSCRIBE" else "FRAGMENT_HOME"
        )
    }
}
