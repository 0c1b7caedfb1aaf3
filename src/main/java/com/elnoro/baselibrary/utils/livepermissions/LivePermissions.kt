/*
 * request first filters out the permissions that are already granted. If any remain, it finds or
 * adds one headless PermissionFragment under a fixed tag in the host's fragment manager and lets
 * it ask for them. The fragment gives each request a new LiveData and returns it to the caller.
 * The system's callback then posts Grant, Rationale or Deny on that LiveData.
 */
package com.elnoro.baselibrary.utils.livepermissions

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Asks for runtime permissions from an activity or a fragment and delivers the outcome as
 * LiveData. Permissions already granted give [PermissionResult.Grant] at once; otherwise a
 * headless fragment asks the system and reports.
 */
class LivePermissions private constructor(private val fragmentManager: FragmentManager, private val activity: () -> FragmentActivity) {

    constructor(activity: FragmentActivity) : this(activity.supportFragmentManager, { activity })
    /**
     * A fragment host uses its child fragment manager, so the headless fragment belongs to that
     * fragment. The activity is looked up through requireActivity only at request time, which
     * throws if the fragment is not attached.
     */
    constructor(fragment: Fragment) : this(fragment.childFragmentManager, { fragment.requireActivity() })

    fun request(vararg permissions: String): LiveData<PermissionResult> {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity(), it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return MutableLiveData(PermissionResult.Grant)
        val host = fragmentManager.findFragmentByTag(TAG) as? PermissionFragment
            ?: PermissionFragment().also { fragmentManager.beginTransaction().add(it, TAG).commitNow() }
        host.request(missing.toTypedArray())
        return host.result
    }

    /** Headless fragment that holds one request and turns the system's answer into a result. */
    class PermissionFragment : Fragment() {
        var result = MutableLiveData<PermissionResult>()

        @Suppress("DEPRECATION")
        fun request(permissions: Array<String>) {
            // A fresh LiveData for each request, so an earlier request's result is not replayed to
            // the new caller.
            result = MutableLiveData()
            requestPermissions(permissions, REQUEST_CODE)
        }

        @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            // A permission counts as refused unless its matching grant result is GRANTED, and a
            // missing entry counts as refused too. For example, [CAMERA, RECORD_AUDIO] with
            // results [0, -1] refuses only RECORD_AUDIO.
            val refused = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
            result.value = when {
                refused.isEmpty() && grantResults.isNotEmpty() -> PermissionResult.Grant
                // Permissions that may still be asked again go to Rationale, and other refused
                // permissions are left out of that result. Only when none of them may be asked
                // again does the whole refused list go to Deny.
                refused.any { shouldShowRequestPermissionRationale(it) } ->
                    PermissionResult.Rationale(refused.filter { shouldShowRequestPermissionRationale(it) }.toTypedArray())
                else -> PermissionResult.Deny(refused.toTypedArray())
            }
        }
    }

    private companion object {
        const val TAG = "LivePermissions"
        /**
         * The request code is checked in onRequestPermissionsResult, so answers to any other
         * request are ignored.
         */
        const val REQUEST_CODE = 0x4C50
    }
}
