// Stand-in for EasyFloat's overlay permission check: the system's "draw over other apps" setting.
package com.lzf.easyfloat.permission

import android.content.Context
import android.provider.Settings
import com.lzf.easyfloat.interfaces.OnPermissionResult

object PermissionUtils {
    @JvmStatic
    fun checkPermission(context: Context): Boolean = Settings.canDrawOverlays(context)

    @JvmStatic
    fun requestPermission(context: Context, result: OnPermissionResult) {
        result.permissionResult(Settings.canDrawOverlays(context))
    }
}
