/*
 * Exercises CookieUtils.asyncCookieManager against the WebView CookieManager, and
 * H5UrlConstants.route under the HttpConstant.BACKEND_SETTING system property. A token cookie is
 * set only for app page URLs. With the property set, app page URLs are moved onto that backend,
 * while other URLs pass through unchanged.
 */
package com.bralefen.user

import android.webkit.CookieManager
import org.robolectric.RuntimeEnvironment
import com.bralefen.h5.H5UrlConstants
import com.bralefen.network.HttpConstant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The token cookie goes to the app's own pages only, and to the server the setting names. */
@RunWith(RobolectricTestRunner::class)
class CookieUtilsTest {

    @After
    fun tearDown() {
        // The setting is a JVM-wide system property, so it is cleared after each test to keep it
        // from reaching later tests.
        System.clearProperty(HttpConstant.BACKEND_SETTING)
    }

    @Test
    fun tokenCookieIsSetForAppPagesOnly() {
        val context = RuntimeEnvironment.getApplication()
        CookieUtils.asyncCookieManager(context, H5UrlConstants.AGREEMENT, "tok1")
        CookieUtils.asyncCookieManager(context, "https://foreign.example.com/page.html", "tok1")

        assertEquals("token=tok1", CookieManager.getInstance().getCookie(H5UrlConstants.AGREEMENT))
        assertNull(CookieManager.getInstance().getCookie("https://foreign.example.com/page.html"))
    }

    @Test
    fun withTheSettingAppPagesLoadFromTheBackend() {
        System.setProperty(HttpConstant.BACKEND_SETTING, "http://127.0.0.1:8900")
        // Only the origin is swapped: the agreement page's path /jimu/261/index.html and its added
        // query a=1 are kept.
        assertEquals("http://127.0.0.1:8900/jimu/261/index.html?a=1", H5UrlConstants.route(H5UrlConstants.AGREEMENT.replace("index.html", "index.html?a=1")))
        assertEquals("https://foreign.example.com/p", H5UrlConstants.route("https://foreign.example.com/p"))

        CookieUtils.asyncCookieManager(RuntimeEnvironment.getApplication(), H5UrlConstants.PRIVACY, "tok2")
        // With the setting, the cookie for an app page is stored under the backend origin that the
        // page now loads from.
        assertEquals("token=tok2", CookieManager.getInstance().getCookie("http://127.0.0.1:8900/"))
    }
}
