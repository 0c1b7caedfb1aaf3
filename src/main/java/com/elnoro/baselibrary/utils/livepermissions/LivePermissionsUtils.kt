/*
 * Requests fine, coarse and extra-command location permissions through LivePermissions for a
 * fragment and passes each observed PermissionResult to a callback.
 */
package com.elnoro.baselibrary.utils.livepermissions

import android.Manifest
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

object LivePermissionsUtils {
    /**
     * function defaults to an empty lambda, so callers may request without handling the result.
     */
    fun locationPermission(fragment: Fragment, function: (PermissionResult) -> Unit = {}) {
        LivePermissions(fragment)
                .request(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .observe(fragment, Observer { function(it) })
    }
}
