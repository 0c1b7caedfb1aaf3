/*
 * Checks the device ids in the common request parameters. A known Android id is written into
 * secure settings and initSDK runs. The query string from HttpUtils.getExtra is then parsed for
 * the ids: adandroidid must echo the id, and deviceid must be 32 lowercase hex characters equal to
 * dui.
 */
package com.elnoro.app.device

import android.net.Uri
import android.provider.Settings
import com.bralefen.network.HttpUtils
import com.elnoro.app.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The device ids of every request's common parameters come from the identity SDK once the
 * agreement is accepted.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceIdImplTest {

    /**
     * The extra string is appended to a placeholder base URL so that Uri can parse it as a query
     * and return a single named parameter, or null when it is absent.
     */
    private fun param(name: String) = Uri.parse("https://x.example/" + HttpUtils.getExtra()).getQueryParameter(name)

    @Test
    fun commonParametersCarryTheDeviceIdsAfterTheAgreement() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")

        App.getApp().initSDK()

        assertEquals("a1b2c3", param("adandroidid"))
        val deviceId = param("deviceid")!!
        assertTrue(deviceId.matches(Regex("[0-9a-f]{32}")))
        assertEquals(deviceId, param("dui"))
    }
}
