/*
 * Tests the account page against a fresh LocalBackend. For each test, setUp signs one user up and
 * in, loads their info through MyViewModel and waits until it is cached. open then shows the page
 * in CoreActivity and waits until its loading view is gone. Every controller created, including
 * the WeChat entry activity, is collected in opened and destroyed in tearDown, which also clears
 * LoginUtils.loginCallback before stopping the backend. WeChat's answer is fed straight into
 * WXEntryActivity.onResp instead of coming from a WeChat app.
 */
package com.elnoro.app.mine.ui

import testsupport.page
import android.view.View
import backend.LocalBackend
import com.bralefen.R
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.utils.LoginUtils
import com.elnoro.app.viewmodel.MyViewModel
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.chat.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.await
import testsupport.signInAs
import testsupport.stopWhenAnswered

/**
 * The account page: WeChat is bound with the code WeChat answers and unbound after a confirmation;
 * the account is destroyed only once no beans are left.
 */
@RunWith(RobolectricTestRunner::class)
class AccountFragmentTest {
    private lateinit var backend: LocalBackend
    private lateinit var uid: String
    /**
     * This holds every controller a test builds, so tearDown can pause, stop and destroy them in
     * order.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        uid = backend.signUp("13800000071")
        backend.signInAs(uid)
        // The page reads the cached user, so the info is loaded and awaited before any page opens.
        MyViewModel().loadUserInfo()
        await { UserUtils.getUser()?.uid == uid }
    }

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        // loginCallback is a static field, so it is cleared here to keep a callback from one test
        // out of the next.
        LoginUtils.loginCallback = null
        backend.stopWhenAnswered()
    }

    @Test
    fun weChatIsBoundWithWeChatsCodeAndUnboundOnceConfirmed() {
        val page = open()
        assertNull(page.wxBean)

        page.binding!!.wechatView.performClick()
        // The WeChat entry activity is built by hand, and its onResp gets an OK auth response
        // carrying code c1.
        val wx = Robolectric.buildActivity(WXEntryActivity::class.java).setup()
        opened += wx
        wx.get().onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "c1" })
        await { page.wxBean != null }
        // The bound name expected, wx_c1, is built from the code c1 passed in above.
        assertEquals("wx_c1", page.wxBean!!.name)
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast())

        // A phone is bound, so WeChat may go.
        page.binding!!.wechatView.performClick()
        // The confirm box is answered through its joinNewRoom button.
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.joinNewRoom).performClick()
        // Unbinding is complete only once the bean is gone and bindType has gone back to 0.
        await { page.wxBean == null && page.bindType == 0 }
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anAccountWithBeansLeftIsNotDestroyed() {
        // Any balance above zero is enough to block the destroy; 5 is used here.
        backend.gifts.setBalance(uid, 5)
        val page = open()
        page.binding!!.destroyTv.performClick()
        await { ShadowToast.getTextOfLatestToast() == "账户内还有龙豆，无法注销" }
        assertFalse(backend.mine.destroyed.contains(uid))
        // A refused destroy must also leave the user signed in.
        assertTrue(UserUtilsLite.isLogin())
    }

    private fun open(): AccountFragment {
        val intent = CoreActivity.createIntent(RuntimeEnvironment.getApplication(), AccountFragment::class.java, null)
        val controller = Robolectric.buildActivity(CoreActivity::class.java, intent).setup()
        opened += controller
        val page = controller.page<AccountFragment>()
        // The page is handed back only after its loading view hides, so the tests tap a page that
        // has finished loading.
        await { page.binding!!.loadingView.visibility == View.GONE }
        return page
    }
}
