package testsupport

import backend.LocalBackend
import com.elnoro.app.App
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/**
 * The setup the chat tests share: a backend and the app's SDKs started; after each test the chats
 * it [opened] are destroyed, the chats of its [twoUsers] emptied, the IM signed out and the backend
 * stopped once answered.
 */
abstract class ChatTest {
    protected lateinit var backend: LocalBackend
    protected val opened = mutableListOf<ActivityController<*>>()
    private val pairs = mutableListOf<Pair<String, String>>()

    @Before
    fun startChatBackend() {
        backend = LocalBackend.start(0)
        (RuntimeEnvironment.getApplication() as App).initSDK()
    }

    /** Signs up two users whose chat starts empty and is emptied again after the test. */
    protected fun twoUsers(phone: String, otherPhone: String): Pair<String, String> {
        val pair = backend.signUp(phone) to backend.signUp(otherPhone)
        backend.clearChat(pair.first, pair.second)
        pairs.add(pair)
        return pair
    }

    @After
    fun closeChats() {
        opened.forEach { it.pause().stop().destroy() }
        if (pairs.isNotEmpty()) idle()
        pairs.forEach { backend.clearChat(it.first, it.second) }
        NIMClient.getService(AuthService::class.java).logout()
        backend.stopWhenAnswered()
    }
}
