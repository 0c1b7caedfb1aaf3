/*
 * Checks the runnable that takes a host live from the prepare page, using a local backend and a
 * simulated device location. When the device has a location and the host is logged in to IM, the
 * run leaves the activity in state 1 and records an open live with the given title and located
 * city on the backend. Without an IM login, the run shows a toast, leaves state 0 and opens no
 * live. setUp signs one host up and in and saves their profile, and tearDown undoes each step. A
 * last test maps sample addresses to region names through LocationEntity.getRegionName.
 */
package com.elnoro.app.room.live

import android.os.Looper
import backend.LocalBackend
import com.bralefen.bean.AuchorMeBean
import com.bralefen.user.UserUtils
import com.elnoro.app.room.utils.QHLocationHelper
import com.elnoro.baselibrary.dialog.TipDialog
import com.netease.nimlib.sdk.auth.LocalAuth
import com.netease.nimlib.sdk.auth.LoginInfo
import com.norbelix.mobile.lbs.location.LocAddress
import com.norbelix.mobile.lbs.location.QHLocation
import com.norbelix.mobile.lbs.location.QHLocationClientOption
import com.norbelix.mobile.lbs.location.QHLocationManager
import kotlin.jvm.internal.Ref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import testsupport.await
import testsupport.deviceAt
import testsupport.idle
import testsupport.signInAs
import testsupport.stopWhenAnswered

@RunWith(RobolectricTestRunner::class)
class LiveReadyRunnableTest {
    private lateinit var backend: LocalBackend
    private lateinit var uid: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        uid = backend.signUp("13800000121")
        backend.signInAs(uid)
        // The host is signed in: the prepare page names the room after them.
        UserUtils.saveUserInfo(AuchorMeBean().apply { this.uid = uid; nickname = "host$uid" })
    }

    @After
    fun tearDown() {
        UserUtils.saveUserInfo(null)
        LocalAuth.INSTANCE.logout()
        backend.stopWhenAnswered()
    }

    /**
     * Builds a "network" location carrying only the country code, adcode, province and city that
     * region naming reads.
     */
    private fun location(countryCode: String, adcode: String, province: String, city: String) =
        QHLocation("network").apply {
            address = LocAddress().also {
                it.countryCode = countryCode
                it.adcode = adcode
                it.province = province
                it.city = city
            }
        }

    /** The location the prepare page's listener receives for where the device is, or null for an error. */
    private fun locate(): QHLocationHelper.LocationEntity? {
        var got: QHLocationHelper.LocationEntity? = null
        var answered = false
        val manager = QHLocationManager(RuntimeEnvironment.getApplication())
        manager.requestLocation(QHLocationClientOption(), object : QHLocationHelper.MyLocationListener() {
            override fun onLocationReceived(entity: QHLocationHelper.LocationEntity) {
                got = entity
                answered = true
            }

            override fun onLocationError(errorCode: Int) {
                answered = true
            }
        }, Looper.getMainLooper())
        // Waits until one of the two callbacks has fired.
        await { answered }
        return got
    }

    @Test
    fun hostWithALocationGoesLiveInThatCity() {
        // The backend place lies about 0.003 degrees of latitude and 0.002 of longitude from the
        // device point, close enough for the lookup to return that city.
        backend.places.add(22.5431, 114.0579, "CN", "440300", "广东省", "深圳市")
        deviceAt(22.5400, 114.0600)
        val entity = locate()
        assertNotNull(entity)
        // The host logs in to IM here; the not-signed-in test skips this step, and that alone
        // makes it fail.
        LocalAuth.INSTANCE.login(LoginInfo(uid, "tok"))
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()
        // The title goes in by reference, in the Ref.ObjectRef form the runnable's constructor
        // takes.
        val title = Ref.ObjectRef<String?>()
        title.element = "my room"

        LiveReadyRunnable(TipDialog.build(activity, "", true), activity, title, null, null, entity).run()
        // State 1 marks the room as live; the failing test shows it stays at 0 otherwise.
        await { activity.state == 1 }

        val live = backend.lives.openLiveOf(uid)!!
        assertEquals("my room", live.title)
        // The city comes from the located entity, so it matches the backend place added above.
        assertEquals("深圳市", live.city)
        controller.destroy()
    }

    @Test
    fun hostNotSignedInToTheImDoesNotGoLive() {
        val controller = Robolectric.buildActivity(ElnoroLiveActivity::class.java).setup()
        val activity = controller.get()

        // There is no IM login, and the title ref is left empty.
        LiveReadyRunnable(TipDialog.build(activity, "", true), activity, Ref.ObjectRef(), null, null, locate()).run()
        // Runs the queued main-looper work so that the toast has been shown before it is read.
        idle()

        assertEquals("登录失败，请稍后重试", ShadowToast.getTextOfLatestToast())
        assertEquals(0, activity.state)
        assertNull(backend.lives.openLiveOf(uid))
        controller.destroy()
    }

    /**
     * Trace: adcode 440300 joins province and city, and 110100 has province equal to city so it
     * gives the name once. 810000 gives the short city name rather than the province's full name,
     * and a non-CN country code gives a fixed overseas label whatever the city is.
     */
    @Test
    fun regionNameNamesMunicipalitiesBySpecialRegionsAndAbroad() {
        fun region(countryCode: String, adcode: String, province: String, city: String) =
            QHLocationHelper.LocationEntity(location(countryCode, adcode, province, city)).getRegionName()
        assertEquals("广东省深圳市", region("CN", "440300", "广东省", "深圳市"))
        assertEquals("北京市", region("CN", "110100", "北京市", "北京市"))
        assertEquals("香港", region("CN", "810000", "香港特别行政区", "香港"))
        assertEquals("海外", region("JP", "", "", "東京"))
    }
}
