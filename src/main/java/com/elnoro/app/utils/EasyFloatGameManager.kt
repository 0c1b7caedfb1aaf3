/*
 * Shows a web game in a bottom-aligned dialog built around one shared WebViewFragmeLayout, and
 * moves the game into a floating window tagged "game" when the page reports that it closed.
 * gameUrl, miniIconUrl and gameLayout persist across calls, so a repeated showGame reuses the
 * loaded page instead of rebuilding it. The listener that showGame installs routes page events: a
 * finished load clears the dialog's loading state, pop closes everything, and showDialogs opens a
 * charge flow. dismissGame removes the float and drops the layout, so the next showGame creates
 * and loads a fresh one.
 */
package com.elnoro.app.utils

import android.net.Uri
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bralefen.R
import com.bralefen.user.UserUtils
import com.elnoro.app.App
import com.elnoro.app.mine.utils.MiniChargeUtils
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.dialog.OnDismissListener
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.getScreenWidth
import com.elnoro.baselibrary.utils.isDestroy
import com.elnoro.baselibrary.view.WebViewFragmeLayout
import com.elnoro.baselibrary.view.dialog.showConfirmDialog
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnInvokeView
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils
import java.lang.ref.WeakReference

object EasyFloatGameManager {

    var gameLayout: WebViewFragmeLayout? = null

    //游戏的链接
    var gameUrl = ""
    var miniIconUrl = ""

    //展示游戏
    fun showGame(url: String?): CustomDialog? {
        // A null or empty url keeps the previous gameUrl, and passing the same url again does not
        // reload the page.
        if (!url.isNullOrEmpty() && gameUrl != url) {
            gameUrl = url
            // If no layout exists yet, this does nothing and the first load happens when the
            // layout is created below.
            gameLayout?.loadUrl(gameUrl)
        }

        val uri = Uri.parse(gameUrl)
        miniIconUrl = uri.getQueryParameter("miniIcon") ?: ""

        val screenWidth = getScreenWidth()
        val hwRatio = uri.getQueryParameter("hwRatio")?.toFloatOrNull() ?: 1.5f
        // hwRatio defaults to 1.5, so a 1080 px wide screen gives a dialog height of 1620 px.
        val dialogSize = (screenWidth * hwRatio).toInt()

        // Returning here leaves gameUrl and miniIconUrl already updated, but no layout or dialog
        // is created.
        val activity = App.instance().mainActivity() ?: return null

        if (gameLayout == null) {
            gameLayout = WebViewFragmeLayout(activity)
            gameLayout?.loadUrl(gameUrl)
        }

        // The listener callbacks capture this variable and it is only assigned further down, so a
        // callback that fires earlier sees null.
        var dialog: CustomDialog? = null
        gameLayout?.setOnListener(object : WebViewFragmeLayout.OnListener {
            override val context: AppCompatActivity?
                get() = App.instance().mainActivity()
            override fun pop() {
                dialog?.dismiss()
                // Clearing gameLayout means the next showGame builds a new layout and page.
                dismissGame()
            }

            override fun showDialogs(onPaid: () -> Unit, onCancel: () -> Unit) {
                // If there is no current activity or it is destroyed, neither onPaid nor onCancel
                // is ever called.
                App.instance().weakCurrentActivity?.let {
                    if (!it.isDestroy()) {
                        MiniChargeUtils.showCharge(
                            it, UserUtils.getUserId(), 0, "charge_location", "飙车游戏",
                            onSuccess = onPaid, onFail = onCancel
                        )
                    }
                }
            }

            override fun onTitleChanged(title: String) {

            }

            override fun onPageLoaded() {
                //加载完成回调
                dialog?.setLoading(false)
            }

            override fun onClose() {
                //关闭页面回调
                App.instance().weakCurrentActivity?.let {
                    // Whichever branch runs, the dialog is dismissed afterwards, while gameLayout
                    // is kept so the float or a later dialog can reuse it.
                    when {
                        it.isDestroy() -> {
                            ToastExt.show("页面被关闭，开启失败")
                        }
                        PermissionUtils.checkPermission(it) -> {
                            //已有悬浮窗权限
                            showFloatWindow()
                        }
                        else -> {
                            //没有悬浮窗权限
                            showConfirmDialog(it,
                                "开启悬浮窗", "需要在系统设置中手动开启相应权限才能使用悬浮窗播放功能",
                                {
                                    PermissionUtils.requestPermission(it, object : OnPermissionResult {
                                        override fun permissionResult(isOpen: Boolean) {
                                            // If permission is denied, the game stays hidden until
                                            // showGame is called again.
                                            if (isOpen) showFloatWindow()
                                        }
                                    })
                                }, "立即开启", "暂不开启")
                        }
                    }
                }
                dialog?.dismiss()
            }
        })

        val weakCurrentActivity = App.instance().weakCurrentActivity
        val layout = gameLayout
        // Construction is synchronized on the CustomDialog class object.
        dialog = synchronized(CustomDialog::class.java) {
            CustomDialog().apply {
                context = WeakReference(weakCurrentActivity)
                // On bind, the dialog's view height is forced to dialogSize.
                onBindView = CustomDialog.OnBindView { _, view -> view.layoutParams?.height = dialogSize }
                customView = layout
                baseDialog = this
                layoutId = R.layout.dialog_custom
            }
        }.apply {
            setAlign(CustomDialog.ALIGN.BOTTOM)
            customViewHeight = dialogSize
            // Resetting the captured variable stops later listener callbacks from touching a
            // dismissed dialog.
            onDismissListener = OnDismissListener { dialog = null }
            // The loading state stays on until onPageLoaded clears it, and defaults to true when
            // there is no layout.
            setLoading(gameLayout?.pageLoading ?: true)
            // Back or outside taps cannot close it, so it closes only through pop or onClose.
            cancelable = false
        }
        dialog?.show()

        return dialog
    }

    fun dismissGame() {
        EasyFloat.dismiss("game")
        gameLayout = null
    }

    fun showFloatWindow() {
        // An existing "game" float is shown again rather than built twice, and the return leaves
        // showFloatWindow.
        EasyFloat.getFloatView("game")?.let{
            EasyFloat.show("game")
            return
        }

        // The float is built with the application instance, sits at the right edge, centred
        // vertically, can be dragged, and carries the tag that dismissGame and the check above
        // look for.
        EasyFloat.with(App.instance())
            .setLayout(R.layout.layout_easyfloat, object : OnInvokeView {
                override fun invoke(view: View) {
                }
            })
            .setShowPattern(ShowPattern.FOREGROUND)
            .setSidePattern(SidePattern.RESULT_HORIZONTAL)
            .setGravity(Gravity.END or Gravity.CENTER_VERTICAL, 0, 0)
            .setDragEnable(true)
            .setImmersionStatusBar(true)
            .setTag("game")
            .show()
    }
}
