/*
 * Receives deep links with a /goto/<action> path and sends each action to a screen, a live room, a
 * web page or a half-screen web dialog, then finishes itself. onCreate checks, in order, where the
 * link comes from, whether the stored agreement flag is set, whether the user is logged in, and
 * whether the path has at least two segments; each failed check redirects or simply finishes.
 * launchIntent puts the target on top of a fresh main-screen back stack when no live main activity
 * exists, so Back returns into the app. requestEntry refuses room entry while the user is live or
 * on a mic seat; otherwise it sends the ids to the main screen or opens the audience room,
 * depending on the IM login state.
 */
package com.elnoro.app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.bralefen.h5.H5UrlConstants
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.mine.ui.ChargeFragment
import com.elnoro.app.mine.ui.MyGuardFragment
import com.elnoro.app.mine.ui.UserInfoFragment
import com.elnoro.app.room.audience.ui.AgoraAudienceActivity
import com.elnoro.app.room.live.ElnoroLiveActivity
import com.elnoro.app.utils.WebViewJump
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.utils.ActivityHook
import com.elnoro.baselibrary.utils.LiveUtils
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.isActivityDestroyed
import com.elnoro.baselibrary.utils.logDebug
import com.elnoro.baselibrary.utils.logInfo
import com.elnoro.baselibrary.utils.showToast
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode

class JsBridgeActivity : AppCompatActivity() {

    /**
     * With no main activity, or one that is finishing, TaskStackBuilder starts the main screen and
     * the target together, so the task gains the main screen as its root. Otherwise the target
     * starts directly. A null intent only makes sure the main screen exists, and does nothing if
     * it is already alive.
     */
    fun launchIntent(intent: Intent?) {
        logInfo("JsBridgeActivity:" + ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(
            Lifecycle.State.STARTED) + ",  " + intent)
        val mainActivity = App.getApp().mainActivity()
        if (intent != null) {
            if (mainActivity == null || mainActivity.isFinishing) {
                val create = TaskStackBuilder.create(this)
                create.addNextIntent(MainActivity.getActivityIntent(this, "", "", "", "", ""))
                create.addNextIntent(intent)
                create.startActivities()
            } else {
                this.startActivity(intent)
            }
        } else if (mainActivity == null || mainActivity.isFinishing) {
            MainActivity.start(this, "")
        }
    }

    /** The link's url: web pages only when they are the app's own; other schemes go to their apps. */
    private fun linkedUrl(): String? = intent.data?.getQueryParameter("url")?.takeIf { H5UrlConstants.isAppPage(it) || Uri.parse(it).scheme?.startsWith("http") == false }

    /**
     * This activity shows no UI of its own, so every path through this method ends in finish(),
     * either directly or inside requestEntry.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityHook.attach(this)
        super.onCreate(savedInstanceState)
        val data = intent.data
        var isForeign = false
        // isForeign is set only when a host is present and does not start with the expected
        // domain. A link without a host passes this test and is judged by its scheme alone.
        if (data != null && data.host != null && data.host?.startsWith("longmaoapp.com") == false) {
            isForeign = true
        }
        // The scheme must match exactly, so an http or https link is rejected even when its host
        // is correct.
        if (isForeign || intent.data?.scheme != "longmaoapp") {
            logInfo("非法scheme：" + intent.data?.toString())
            finish()
            return
        }
        // While the agreement is not accepted, the launcher takes over and the link itself is
        // dropped.
        if (!MMKVUtils.getMMKV().decodeBool("MMKV_KEY_AGREEMENT", false)) {
            startActivity(Intent(this, LauncherActivity::class.java))
            finish()
            return
        }
        if (!UserUtilsLite.isLogin()) {
            val app = App.getApp()
            var mainActivity = app.mainActivity()
            // The SDK is initialised here only when no main activity is running.
            if (mainActivity == null || mainActivity.isFinishing) {
                app.initSDK()
            }
            LoginActivity.start(this)
            finish()
            return
        }
        var segments = intent.data?.pathSegments
        if (segments == null || segments.size < 2) {
            segments = null
        }
        if (segments == null) {
            finish()
            return
        }
        val actionDomain = segments[0]
        val actionType = segments[1]
        logInfo("JsBridgeActivity:" + intent.dataString)
        if ("goto" == actionDomain) {
            when (actionType) {
                // 我要充值
                "recharge" -> {
                    val fragmentIntent =
                        CoreActivity.createIntent(this, ChargeFragment::class.java, null)
                    launchIntent(fragmentIntent)
                    finish()
                }
                "live" -> {
                    val liveId = intent.data?.getQueryParameter("live_id")
                    val from = intent.data?.getQueryParameter("from") ?: ""
                    // A missing or empty live_id falls back to the main screen.
                    if (!liveId.isNullOrEmpty()) {
                        this.requestEntry(liveId, from = from)
                    } else {
                        launchIntent(null)
                        finish()
                    }
                }
                "sendGift" -> {
                    val liveId = intent.data?.getQueryParameter("live_id") ?: ""
                    val prId = intent.data?.getQueryParameter("pr_id") ?: ""
                    val giftId = intent.data?.getQueryParameter("gift_id")
                    // Either id is enough to enter a room, and the missing one is passed as an
                    // empty string.
                    if (liveId.isEmpty() && prId.isEmpty()) {
                        launchIntent(null)
                        finish()
                    } else {
                        // No finish() is needed after this call because requestEntry finishes the
                        // activity itself.
                        this.requestEntry(liveId,
                            prId,
                            isGift= true,
                            giftId=giftId,
                        )
                    }
                }
                // 我的守护
                "myGuard" -> {
                    val fragmentIntent =
                        CoreActivity.createIntent(this, MyGuardFragment::class.java, null)
                    launchIntent(fragmentIntent)
                    finish()
                }
                // 进入个人页面
                "profile" -> {
                    val uId = intent.data?.getQueryParameter("uid")
                    if (!uId.isNullOrEmpty()) {
                        val bundle = Bundle()
                        bundle.putString("userId", uId)
                        // This local intent shadows the activity's own intent inside this block.
                        val intent = Intent(this, CoreActivity::class.java)
                        intent.putExtra("className", UserInfoFragment::class.java.name)
                        intent.putExtras(bundle)
                        launchIntent(intent)
                    } else {
                        launchIntent(null)
                    }
                    finish()
                }
                "proom" -> {
                    val prId = intent.data?.getQueryParameter("pr_id")
                    if (!prId.isNullOrEmpty()) {
                        this.requestEntry("", prId)
                    } else {
                        launchIntent(null)
                        finish()
                    }
                }
                "playing" -> {
                    //跳转到直播间
                    launchIntent(Intent(this, ElnoroLiveActivity::class.java))
                    finish()
                }
                "main" -> {
                    launchIntent(null)
                    finish()
                }
                "webview" -> {
                    val url = linkedUrl()
                    logInfo("JsBridgeActivity:webview:$url")
                    if (!url.isNullOrEmpty()) {
                        val scheme = Uri.parse(url).scheme
                        // URLs with no scheme, or with a scheme starting with "http", open in the
                        // in-app web view. linkedUrl lets such pages through only when they are
                        // the app's own. Any other scheme is handed to openUrl.
                        if (scheme == null || scheme.startsWith("http")) {
                            val baseActivity = App.getApp().getActivity()
                            launchIntent(
                                WebViewJump.webViewIntent(this, url)
                            )
                        } else {
                            WebViewJump.openUrl(this, url)
                        }
                    } else {
                        launchIntent(null)
                    }
                    finish()
                }
                "webview_half" -> {
                    val url = linkedUrl()
                    val hwRatio = intent.data?.getQueryParameter("hwRatio")
                    // 对齐方式 BOTTOM 底部(默认), CENTER 居中
                    val align = if (intent.data?.getQueryParameter("align") == "2") CustomDialog.ALIGN.CENTER else CustomDialog.ALIGN.BOTTOM
                    // Android's getBooleanQueryParameter treats "false" and "0" as false, and any
                    // other present value as true.
                    val transparent = intent.data?.getBooleanQueryParameter("transparent", false) ?: false
                    val modalDialog = intent.data?.getBooleanQueryParameter("modalDialog", false) ?: false
                    logInfo("JsBridgeActivity:webview_half:$url, $hwRatio")
                    if (!url.isNullOrEmpty()) {
                        val scheme = Uri.parse(url).scheme
                        if (scheme == null || scheme.startsWith("http")) {
                            // The dialog is shown over the current foreground activity rather than
                            // this one, because this activity finishes right away.
                            val relevantActivity = App.getApp().getWeakCurrentActivity<AppCompatActivity>()
                            // When no usable activity exists, the URL and ratio go to the main
                            // screen instead.
                            if (isActivityDestroyed(relevantActivity)) {
                                MainActivity.start(this, "", url, hwRatio)
                            } else {
                                // A missing or unparsable hwRatio becomes 0f.
                                WebViewJump.showHalfScreen(relevantActivity!!, url, hwRatio?.toFloatOrNull() ?: 0f, align, transparent, modalDialog )
                            }
                        } else {
                            WebViewJump.openUrl(this, url)
                        }
                    } else {
                        launchIntent(null)
                    }
                    finish()
                }
                else -> {
                    // Unknown actions, and domains other than "goto", get the upgrade toast and
                    // fall back to the main screen.
                    showToast("请升级最新版本")
                    launchIntent(null)
                    finish()
                }
            }
        } else {
            showToast("请升级最新版本")
            launchIntent(null)
            finish()
        }
    }

    companion object {

        fun JsBridgeActivity.requestEntry(live_id: String, prid: String = "", isGift: Boolean = false,
                                          giftId: String? = "", from: String = "") {
            logInfo("JsBridgeActivity:requestEntry:live_id:${live_id},  prid:${prid}")
            // Room switching is refused while the user is hosting a live or holding a mic seat,
            // and the link is dropped with a toast.
            if (App.getApp().isLive()) {
                logDebug("JsBridgeActivity:已在直播, 不能进入其他直播间")
                showToast("已在直播, 不能进入其他直播间")
                finish()
            } else if (LiveUtils.micSeatState.value == true) {
                logDebug("JsBridgeActivity:你当前正在麦位，不能更换直播间")
                showToast("你当前正在麦位，不能更换直播间")
                finish()
            } else {
                // When the IM client is not logged in, the room ids are passed to the main screen
                // instead of opening the room here.
                if (NIMClient.getStatus() != StatusCode.LOGINED) {
                    MainActivity.start(this, "", liveId = live_id, prId = prid)
                } else {
                    val extras =
                        AgoraAudienceActivity.getMPutExtra(live_id, prid, from)
                    // An open room takes the linked one (AgoraAudienceActivity.onNewIntent).
                    val intent = AgoraAudienceActivity.getActivityIntent(this, extras, 0,
                        isGift, giftId).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    // Because of CLEAR_TOP with SINGLE_TOP, an existing room instance is reused
                    // rather than a second one being stacked.
                    this.launchIntent(intent)
                }
                finish()
            }
        }
    }
}
