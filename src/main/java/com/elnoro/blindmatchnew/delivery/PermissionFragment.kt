package com.elnoro.blindmatchnew.delivery

import android.Manifest
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.elnoro.baselibrary.utils.livepermissions.LivePermissions
import com.elnoro.baselibrary.utils.livepermissions.PermissionResult

/**
 * Asks for the storage permission a picked file needs; [block] runs with whether it was granted.
 */
object PermissionFragment {
    fun openFile(activity: AppCompatActivity, block: Boolean.() -> Unit) {
        LivePermissions(activity).request(Manifest.permission.READ_EXTERNAL_STORAGE)
            .observe(activity, Observer { block(it is PermissionResult.Grant) })
    }
}
