package com.elnoro.app.room.live.main.bottom.tools

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.elnoro.baselibrary.utils.livepermissions.PermissionResult
import com.elnoro.baselibrary.utils.toast
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.SelectionCreator
import com.zhihu.matisse.internal.ui.widget.CropImageView

/**
 * Once storage and camera are granted, lets the user pick one picture, cropped to width x height
 * and saved at cropOutputX x cropOutputY; the result comes back with requestCode.
 */
class MediaPermissionObserver(
    val fragment: Fragment,
    val width: Int,
    val height: Int,
    val cropOutputX: Int,
    val cropOutputY: Int,
    val requestCode: Int
) : Observer<PermissionResult> {
    override fun onChanged(result: PermissionResult?) {
        if (result != PermissionResult.Grant) {
            "拒绝权限无法使用照片".toast()
            return
        }
        val creator = SelectionCreator(Matisse(fragment.activity), MimeType.b(), false)
        creator.c(1)
        val spec = creator.b
        spec.n = true
        spec.t = CropImageView.Style.RECTANGLE
        spec.p = width
        spec.q = height
        spec.r = cropOutputX
        spec.s = cropOutputY
        creator.a(requestCode)
    }
}
