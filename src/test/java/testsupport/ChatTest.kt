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
 * it [opened] are destroyed, the IM signed out and the backend stopped once answered.
 */
abstract class ChatTest {
    protected lateinit var backend: LocalBackend
    protected val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun startChatBackend() {
        backend = LocalBackend.start(0)
        (RuntimeEnvironment.getApplication() as App).initSDK()
    }

    @After
    fun closeChats() {
        opened.forEach { it.pause().stop().destroy() }
        NIMClient.getService(AuthService::class.java).logout()
        backend.stopWhenAnswered()
    }
}
