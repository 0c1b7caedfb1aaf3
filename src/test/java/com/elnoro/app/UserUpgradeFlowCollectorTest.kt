/*
 * Checks how level-up notifications reach the saved user. A user at level 3 is saved and the IM
 * account 10001 is logged in. Then two custom notifications of type 11013 are pushed to that
 * account through the local IM, and the saved user's level is read after each. An empty extends
 * object must leave the level at 3, while a userInfo at level 4 must replace it.
 */
package com.elnoro.app

import com.bralefen.bean.AuchorMeBean
import com.bralefen.user.UserUtils
import com.netease.nimlib.sdk.auth.LocalAuth
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.LocalIm
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomNotification
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.idle

/** A level-up told to the user (IM command 11013) replaces the saved user; one without a user is ignored. */
@RunWith(RobolectricTestRunner::class)
class UserUpgradeFlowCollectorTest {

    @After
    fun tearDown() {
        // Logging out and clearing the saved user keeps the next test from starting with this
        // account or level.
        LocalAuth.INSTANCE.logout()
        UserUtils.saveUserInfo(null)
    }

    @Test
    fun theLevelUpReplacesTheSavedUser() {
        UserUtils.saveUserInfo(AuchorMeBean().apply { uid = "10001"; nickname = "看客"; level = 3 })
        // The same uid 10001 is the saved user, the IM login and the receiver in push, so the
        // notification is addressed to the signed-in account.
        LocalAuth.INSTANCE.login(LoginInfo("10001", "tok"))

        push("{\"type\":11013,\"extends\":{}}")
        assertEquals(3, UserUtils.getUser().level)

        push("{\"type\":11013,\"extends\":{\"userInfo\":{\"uid\":\"10001\",\"nickname\":\"看客\",\"level\":4}}}")
        assertEquals(4, UserUtils.getUser().level)
    }

    private fun push(content: String) {
        val notification = CustomNotification()
        notification.sessionId = "system"
        notification.sessionType = SessionTypeEnum.P2P
        notification.content = content
        LocalIm.INSTANCE.pushNotification("10001", notification)
        // The assertions after each push expect the notification to have been handled by the time
        // idle() returns.
        idle()
    }
}
