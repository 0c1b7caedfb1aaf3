/*
 * Keeps the location switch icon in step with the result of a location permission request. A grant
 * selects the icon and asks the fragment's view model to update the location. A denial clears the
 * icon and opens this app's system details settings page, showing a toast if that launch throws. A
 * rationale result only clears the icon.
 */
package com.elnoro.app.mine.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.livepermissions.PermissionResult
import com.elnoro.chat.databinding.FragmentPrivacysettingsBinding

internal class PermissionResultListener(val binding: FragmentPrivacysettingsBinding, val fragment: PrivacySettingsFragment) : Function1<PermissionResult, Unit> {
    override fun invoke(result: PermissionResult) {
        if (result == PermissionResult.Grant) {
            binding.ivLocation.isSelected = true
            fragment.viewModel.updateLocation(
                fragment.requireContext()
            )
        } else if (result is PermissionResult.Deny) {
            binding.ivLocation.isSelected = false

            val context = fragment.requireContext()
            try {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The package scheme with this app's own package name points the settings page at
                // this app.
                intent.data = Uri.fromParts("package", context.packageName, null)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } catch (error: Exception) {
                error.printStackTrace()
                ToastExt
                    .show("跳转失败，请手动打开系统权限页面")
            }

        } else if (result is PermissionResult.Rationale) {
            binding.ivLocation.isSelected = false
        }
    }

}
