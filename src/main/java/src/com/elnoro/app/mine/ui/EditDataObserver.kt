package com.elnoro.app.mine.ui

import androidx.lifecycle.Observer
import com.engine.logfile.LogManager
import com.bralefen.bean.AuchorMeBean
import com.lidroid.xutils.BaseBean
import com.elnoro.baselibrary.BaseApp
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.showToast
import com.elnoro.baselibrary.utils.screenWidth
import com.elnoro.baselibrary.utils.livepermissions.PermissionResult
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.SelectionCreator
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.ui.widget.CropImageView

class EditDataObserver(private val fragment: EditDataFragment, private val observerType:Int):
    Observer<Any>{

    /**
     * observerType 0 handles the result of saving other profile data and 1 the result of saving
     * base data. Both dismiss the loading dialog before reacting. Any other value takes a
     * permission result and opens the image picker.
     */
    override fun onChanged(t: Any?) {
        when (observerType) {
            0 -> {
                val bean = t as AuchorMeBean?
                fragment.loadingDialog?.dismissDialog()
                if (bean?.errno == 0) {
                    fragment.onEditSuccess()
                } else {
                    bean!!.errmsg.showToast()
                    LogManager.getInstance().writeLog("EdieDataFragment", "修改其它资料 error:${bean.errmsg}")
                }
            }

            1 -> {
                val bean = t as BaseBean?
                fragment.loadingDialog?.dismissDialog()
                if (bean?.errno == 0) {
                    fragment.onEditSuccess()
                } else {
                    bean?.errmsg.showToast()
                    LogManager.getInstance().writeLog("EdieDataFragment", "修改基础资料 error:${bean?.errmsg}")
                }
            }

            else -> {
                val res = t as PermissionResult?
                if (res == PermissionResult.Grant) {
                    val creator = SelectionCreator(Matisse(fragment.activity), MimeType.b(), false)
                    val spec = creator.b
                    spec.c = true
                    spec.e = true
                    creator.b.h = CaptureStrategy(
                        true, "${BaseApp.getInstance().packageName}.fileprovider"
                    )
                    creator.b(20L)
                    creator.c(1)
                    // 设置裁剪
                    val cropSpec = creator.b
                    cropSpec.n = true
                    cropSpec.g = true
                    cropSpec.n = true
                    cropSpec.t = CropImageView.Style.RECTANGLE
                    cropSpec.o = true
                    // Width is the screen width less 40 dp and height is 4/3 of it. For example, a
                    // 1080 px screen at density 3 gives 960 and 1280.
                    creator.b.p = screenWidth() - dp2px(40)
                    creator.b.q = ((screenWidth() - dp2px(40)) * 4.0 / 3).toInt()
                    creator.b.r = screenWidth() - dp2px(40)
                    creator.b.s = ((screenWidth() - dp2px(40)) * 4.0 / 3).toInt()
                    creator.b.k = GlideEngine()
                    creator.b.l = EditDataListener(fragment, 3)
                    creator.a(2000)
                } else {
                    "拒绝权限无法使用照片".showToast()
                }
            }
        }

    }

}
