/*
 * Shows a centered upgrade prompt that neither back nor an outside touch can close; only its close
 * view dismisses it. Its update button hands the update work to updateAction. A click disables the
 * button and passes updateAction a listener whose callbacks relabel the button, re-enabling it on
 * success or retry.
 */
package com.abc.anchor1v1.upgrade

import android.content.Context
import android.view.View
import android.widget.TextView

import com.bralefen.baseui.R
import com.peiliao.base.CenterShowDialog

class UpgradeAlertDialog(context: Context) : CenterShowDialog(context) {
    var titleView: TextView? = null
    var contentView: TextView? = null
    var closeView: TextView? = null
    var updateButton: TextView? = null

    /**
     * Invoked on each update click with a new state listener; when it is null, the click only
     * disables the button.
     */
    var updateAction: ((listener: OnUpdateStateListener) -> Unit)? = null

    override fun initContentView(context: Context?) {
        super.initContentView(context)
        // Touches outside the dialog never close it. Together with setCancelable(false) in initViews(),
        // the close view is the only control here that dismisses it.
        setCanceledOnTouchOutside(false)
    }

    override fun initViews() {
        closeView = findViewById(R.id.iv_close)
        closeView?.setOnClickListener(this)

        contentView = findViewById(R.id.tv_content)

        titleView = findViewById(R.id.tv_title)

        updateButton = findViewById(R.id.btn_update)
        updateButton?.setOnClickListener(this)

        setCancelable(false)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // A null view returns early, after the base class has already handled the click.
        val id = v?.id ?: return
        when (id) {
            R.id.iv_close -> {
                dismiss()
            }
            R.id.btn_update -> {
                updateButton?.isEnabled = false
                updateAction?.invoke(object : OnUpdateStateListener {
                    // The progress value is ignored: the button keeps one fixed label and stays
                    // disabled while downloading.
                    override fun onDownloading(progress: Int) {
                        updateButton?.text = "正在下载"
                    }

                    override fun onSuccess() {
                        updateButton?.text = "立即安装"
                        updateButton?.isEnabled = true
                    }

                    override fun onRetry() {
                        updateButton?.text = "重新下载"
                        updateButton?.isEnabled = true
                    }
                })
            }
        }
    }

    interface OnUpdateStateListener {
        fun onDownloading(progress: Int)
        fun onSuccess()
        fun onRetry()
    }

    companion object
}
