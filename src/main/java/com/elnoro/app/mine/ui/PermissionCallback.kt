package com.elnoro.app.mine.ui

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.elnoro.baselibrary.utils.livepermissions.PermissionResult
import com.elnoro.baselibrary.view.WebViewFragmeLayout

/**
 * Acts on a permission answer; kind 6: the storage and camera permissions an H5 page's image
 * chooser needs. Granted, the system's image picker opens (its result comes back to the page
 * through onFileChooserResult, request 1001); refused, the page gets an empty choice.
 */
class PermissionCallback(
    private val activity: AppCompatActivity,
    private val layout: WebViewFragmeLayout,
    private val kind: Int
) : Observer<PermissionResult> {

    override fun onChanged(result: PermissionResult) {
        when (kind) {
            6 -> if (result is PermissionResult.Grant) {
                val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                activity.startActivityForResult(Intent.createChooser(intent, null), 1001)
            } else {
                layout.onFileChooserResult(1001, Activity.RESULT_CANCELED, null)
            }
        }
    }
}
