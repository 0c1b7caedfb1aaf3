/*
 * Checks LivePermissions.request against a FragmentActivity, observing the result with the
 * activity as lifecycle owner. Permissions already granted are answered synchronously with the
 * PermissionResult.Grant object. Otherwise the request goes through a fragment tagged
 * "LivePermissions", whose permission callback the test calls directly. The result is then a Deny
 * that lists only the refused permissions.
 */
package com.elnoro.baselibrary.utils.livepermissions

import android.Manifest
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LivePermissionsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun grantedPermissionsAnswerAtOnce() {
        // The grant is made before the request, so no system prompt is needed. results.single()
        // straight after observe shows the answer arrives without any looper work.
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val results = mutableListOf<PermissionResult>()
        LivePermissions(activity).request(Manifest.permission.RECORD_AUDIO).observe(activity) { results += it }
        assertSame(PermissionResult.Grant, results.single())
    }

    @Test
    fun aRefusalForGoodIsADenyWithTheRefusedOnes() {
        val results = mutableListOf<PermissionResult>()
        LivePermissions(activity).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .observe(activity) { results += it }
        // The test relies on the asking fragment being added synchronously under this exact tag.
        val asker = activity.supportFragmentManager.findFragmentByTag("LivePermissions") as LivePermissions.PermissionFragment

        // The Fragment permission-result callback is deprecated in androidx, hence the
        // suppression. The array pairs each permission with its result by index.
        @Suppress("DEPRECATION")
        asker.onRequestPermissionsResult(
            0x4C50,
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED)
        )

        val deny = results.single()
        assertTrue(deny is PermissionResult.Deny)
        // CAMERA was granted, so only RECORD_AUDIO is listed.
        assertArrayEquals(arrayOf(Manifest.permission.RECORD_AUDIO), (deny as PermissionResult.Deny).denyList)
    }
}
