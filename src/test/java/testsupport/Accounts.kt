package testsupport

import androidx.appcompat.app.AppCompatActivity
import backend.LocalBackend
import com.bralefen.bean.AuchorMeBean
import com.bralefen.manager.PreferenceManagerLite
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.App
import com.elnoro.app.im.SessionHelper
import com.elnoro.uichat.ElnoroMessageActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LocalAuth
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Signs [uid] in to the app: the uid and a token the local backend issued, as requests carry them. */
fun LocalBackend.signInAs(uid: String) {
    UserUtilsLite.setUserId(uid)
    PreferenceManagerLite.setString("token", issueToken(uid))
}

/** Signs [uid] in as the room tests' viewer: to the app (saved as the user 看客), to the IM stand-in, with the SDK set up. */
fun LocalBackend.signInViewer(uid: String) {
    signInAs(uid)
    UserUtils.saveUserInfo(AuchorMeBean().apply { this.uid = uid; nickname = "看客" })
    LocalAuth.INSTANCE.login(LoginInfo(uid, "tok"))
    (RuntimeEnvironment.getApplication() as App).initSDK()
}

/**
 * A request from another user's app: posts the form [params] to [path] of the local backend with
 * [uid]'s token (the one it holds, else a new one) and returns the answer's envelope (errno, data).
 */
fun LocalBackend.postAs(uid: String, path: String, vararg params: Pair<String, String>): JSONObject {
    val conn = URL(url() + path).openConnection() as HttpURLConnection
    conn.requestMethod = "POST"
    conn.doOutput = true
    conn.setRequestProperty("Cookie", "token=" + (userOf(uid).token ?: issueToken(uid)))
    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
    conn.outputStream.use { out ->
        out.write(params.joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }.toByteArray())
    }
    conn.connectTimeout = 10_000
    conn.readTimeout = 10_000
    return JSONObject(conn.inputStream.bufferedReader().readText())
}

/** A GET from another user's app to the local [url]; a backend that does not answer fails the test. */
fun fetch(url: String): String {
    val conn = URL(url).openConnection()
    conn.connectTimeout = 10_000
    conn.readTimeout = 10_000
    return conn.getInputStream().bufferedReader().use { it.readText() }
}

/** Signs [uid] in to the app and to the IM stand-in, out of the account signed in there before. */
fun LocalBackend.signInIm(uid: String) {
    val auth = NIMClient.getService(AuthService::class.java)
    auth.logout()
    signInAs(uid)
    auth.login(LoginInfo(uid, "token"))
    idle()
}

/** The IM stand-in keeps its accounts' histories between tests: clears what [a] and [b] hold of their chat, then signs out. */
fun LocalBackend.clearChat(a: String, b: String) {
    val msgService = NIMClient.getService(MsgService::class.java)
    for ((account, peer) in listOf(a to b, b to a)) {
        signInIm(account)
        msgService.clearChattingHistory(peer, SessionTypeEnum.P2P)
        msgService.deleteRecentContact2(peer, SessionTypeEnum.P2P)
        if (msgService.isStickTopSession(peer, SessionTypeEnum.P2P)) msgService.removeStickTopSession(peer, SessionTypeEnum.P2P, "")
    }
    NIMClient.getService(AuthService::class.java).logout()
}

/**
 * Opens the chat with [account] as a profile page does (SessionHelper.startP2PSession) and builds the
 * chat screen from the intent it started; both controllers go to [opened] for the test to destroy.
 */
fun openChat(account: String, opened: MutableList<ActivityController<*>>, from: String? = null): ElnoroMessageActivity {
    val profile = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { opened += it }
    SessionHelper.startP2PSession(profile.get(), account, from)
    val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    val chat = Robolectric.buildActivity(ElnoroMessageActivity::class.java, intent).setup().also { opened += it }
    idle()
    return chat.get()
}
