package com.bralefen

import backend.LocalBackend
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.elnoro.app.charge.first.UserFirstItem
import com.elnoro.app.charge.first.UserFirstItemService
import com.elnoro.app.charge.first.UserFirstParams
import com.elnoro.app.control.CloudControlService
import com.elnoro.app.control.ControlParam
import com.elnoro.app.upgrade.UpgradeParam
import com.elnoro.app.upgrade.UpgradeService
import com.abc.anchor1v1.upgrade.bean.UpgradeInfo
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.signInAs

/**
 * The Kotlin service wrappers reach the local backend: a LiveServiceNetX service gets the parsed
 * "data", a PaymentServiceX service (encrypted POST) too, and a server errno comes back as a Left.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceWrappersBackendTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun cloudControlAnswersOnlyTheKnownKeys() {
        backend.setConfig("focus_delay", "30")
        val result = await<JSONObject> { CloudControlService.run(ControlParam(listOf("focus_delay", "pop_turntable")), it) }
        val data = (result as Either.Right).b
        assertEquals("30", data.optString("focus_delay"))
        assertTrue(!data.has("pop_turntable"))
    }

    @Test
    fun upgradeCheckOffersOnlyAPublishedRelease() {
        val none = await<UpgradeInfo> { UpgradeService.run(UpgradeParam(true), it) }
        assertEquals(0, (none as Either.Right).b.need_upgrade)

        backend.publishRelease("999.0.0", "https://cdn.example/app.apk", "0123abcd", "fixes", true)
        val info = (await<UpgradeInfo> { UpgradeService.run(UpgradeParam(true), it) } as Either.Right).b
        assertEquals(1, info.need_upgrade)
        assertEquals("999.0.0", info.upgrade_data.dst_ver)
        assertEquals(1, info.upgrade_data.is_forcible)
    }

    @Test
    fun firstChargeItemNeedsTheSignedInUser() {
        val anonymous = await<UserFirstItem> { UserFirstItemService.run(UserFirstParams("0"), it) }
        assertEquals("login expired", ((anonymous as Either.Left).a as Failure.MsgFailure).msg)

        val uid = backend.signUp("13800000003")
        backend.signInAs(uid)
        val item = await<UserFirstItem> { UserFirstItemService.run(UserFirstParams(uid), it) }
        assertTrue((item as Either.Right).b.hasGift)
    }

    private fun <T> await(call: ((Either<Failure, T>) -> Unit) -> Unit): Either<Failure, T> {
        var result: Either<Failure, T>? = null
        call { result = it }
        testsupport.await { result != null }
        return result!!
    }
}
