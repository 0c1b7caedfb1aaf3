package com.elnoro.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.elnoro.app.ktx.databinding.MainActivityBinding
import com.elnoro.baselibrary.activity.BaseActivity
import com.elnoro.baselibrary.activity.EmptyModel

/**
 * The signed-in user's main screen; [start] opens it on the tab named by its key.
 */
class MainActivity : BaseActivity<EmptyModel, MainActivityBinding>() {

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
