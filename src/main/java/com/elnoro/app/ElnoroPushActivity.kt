package com.elnoro.app

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.fragment.MainPageFragment
import com.elnoro.app.im.ElnoroMixPushMessageHandler
import com.elnoro.app.im.SessionHelper
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

/**
 * Where a tapped push notification lands: opens the chat its payload names (sessionID and
 * sessionType, as ElnoroPushContentProvider put them on the message) over the main screen, or the
 * launcher when no one is signed in.
 */
class ElnoroPushActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openSession(intent)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openSession(intent)
        finish()
    }

    private fun openSession(intent: Intent) {
        if (!UserUtilsLite.isLogin()) {
            startActivity(Intent(this, LauncherActivity::class.java))
            return
        }
        if (App.instance.mainActivity() == null) {
            MainActivity.start(this, MainPageFragment.FRAGMENT_MESSAGE)
        }
        val sessionId = intent.getStringExtra(ElnoroMixPushMessageHandler.PAYLOAD_SESSION_ID)
        val sessionType = intent.getStringExtra(ElnoroMixPushMessageHandler.PAYLOAD_SESSION_TYPE)?.toIntOrNull()
        if (!sessionId.isNullOrEmpty() && sessionType == SessionTypeEnum.P2P.value) {
            SessionHelper.startP2PSession(this, sessionId)
        }
    }
}
