package com.elnoro.app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.elnoro.app.R
import com.elnoro.app.fragment.WebFragment
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.dialog.OnDismissListener
import com.elnoro.baselibrary.view.WebViewFragmeLayout

/**
 * Opens H5 pages: full screen in a CoreActivity hosting WebFragment, or half screen in a dialog.
 */
object WebViewJump {

    fun webViewIntent(context: Context, url: String): Intent {
        val bundle = Bundle()
        bundle.putString(WebFragment.KEY_URL, url)
        return CoreActivity.createIntent(context, WebFragment::class.java, bundle)
    }

    /**
     * http(s) urls open in the app's page; any other scheme goes to whatever handles it, the
     * app's own deep links included. A url nothing handles is dropped.
     */
    fun openUrl(context: Context, url: String) {
        val scheme = Uri.parse(url).scheme
        if (scheme == null || scheme.startsWith("http")) {
            context.startActivity(webViewIntent(context, url).apply {
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
            return
        }
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The recharge help page. */
    fun openChargePage(context: Context) = openUrl(context, com.bralefen.h5.H5UrlConstants.RECHARGE_HELP)

    /** The signed-in user's anchor certification page. */
    fun openAnchorAuth(context: Context) = openUrl(context, com.bralefen.h5.H5UrlConstants.AUTHORPROVE + com.bralefen.user.UserUtilsLite.getUserId())

    /** The shop page. */
    fun openShop(context: Context) = openUrl(context, com.bralefen.h5.H5UrlConstants.SHOP)

    /**
     * The page in a dialog whose height is hwRatio times the screen width (the page's own height
     * when hwRatio is 0). A modal dialog can't be cancelled from outside; closePage closes it.
     */
    /**
     * The page in a dialog sized to the page; [touchOutside] lets a tap outside close it, and
     * [dismissListener] is told when it is closed.
     */
    fun open(
        activity: Activity, url: String, align: CustomDialog.ALIGN, touchOutside: Boolean,
        dismissListener: () -> Unit = {}
    ): CustomDialog = showHalfScreen(activity as AppCompatActivity, url, 0f, align, true, !touchOutside).apply {
        onDismissListener = OnDismissListener { dismissListener() }
    }

    /** A user's page: 0 the anchor's page of [userId], 1 their level page. */
    fun openUserPage(context: Context, type: Int, userId: String) =
        openUrl(context, (if (type == 0) com.bralefen.h5.H5UrlConstants.ANCHOR else com.bralefen.h5.H5UrlConstants.USERGRADE) + userId)

    /** The WeChat page the cloud setting [url] names. */
    fun openWechat(context: Context, url: String) = openUrl(context, url)

    /** The page [url] in a dialog at the bottom, [hwRatio] times the screen width high. */
    fun openDialogWeb(activity: AppCompatActivity, url: String, hwRatio: Float, transparent: Boolean = false) =
        showHalfScreen(activity, url, hwRatio, CustomDialog.ALIGN.BOTTOM, transparent, false)

    /** The page where the signed-in user becomes the one-to-one guard of [uid]. */
    fun openGuard1v1(activity: AppCompatActivity, uid: String) =
        openUrl(activity, com.bralefen.h5.H5UrlHelper.buildUrl(com.bralefen.h5.H5UrlConstants.GUARD, uid))

    /** The half-screen page last opened, closed by [dismiss]. */
    private var halfScreen: java.lang.ref.WeakReference<CustomDialog>? = null

    fun dismiss() {
        halfScreen?.get()?.dismiss()
        halfScreen = null
    }

    fun showHalfScreen(
        activity: AppCompatActivity, url: String, hwRatio: Float, align: CustomDialog.ALIGN,
        transparent: Boolean, modalDialog: Boolean
    ): CustomDialog {
        return CustomDialog.build(activity, R.layout.dialog_web_half) { dialog, view ->
            val layout = WebViewFragmeLayout(activity)
            if (transparent) {
                layout.makeBackgroundTransparent()
            }
            layout.setOnListener(WebPageListener({ activity }) { dialog.dismiss() })
            val height = if (hwRatio > 0) (activity.resources.displayMetrics.widthPixels * hwRatio).toInt()
            else ViewGroup.LayoutParams.WRAP_CONTENT
            (view as ViewGroup).addView(layout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
            layout.loadUrl(url)
        }.setAlign(align).setCancelable(!modalDialog).show().also { halfScreen = java.lang.ref.WeakReference(it) }
    }
}

/**
 * What an H5 page asks of the screen showing it: closePage and authorVerified run close;
 * halfRecharge asks the user and answers the page with the choice.
 */
class WebPageListener(
    private val host: () -> AppCompatActivity?,
    private val close: () -> Unit
) : WebViewFragmeLayout.OnListener {
    override val context: AppCompatActivity?
        get() = host()

    override fun onTitleChanged(title: String) {
    }

    override fun onPageLoaded() {
    }

    override fun pop() {
        close()
    }

    override fun onClose() {
        close()
    }

    override fun showDialogs(onPositive: () -> Unit, onNegative: () -> Unit) {
        val activity = host() ?: return onNegative()
        AlertDialog.Builder(activity)
            .setMessage("余额不足，是否去充值？")
            .setPositiveButton("去充值") { _, _ -> onPositive() }
            .setNegativeButton("取消") { _, _ -> onNegative() }
            .show()
    }
}
