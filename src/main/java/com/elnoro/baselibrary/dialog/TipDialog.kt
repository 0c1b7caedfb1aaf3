package com.elnoro.baselibrary.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.elnoro.baselibrary.R

/**
 * A small box in the middle of the screen with [message]; a wait dialog also shows the loading
 * image. [current] is the tip dialog last shown.
 */
class TipDialog private constructor(private val context: Context, var message: String?, private val waitDialog: Boolean) : BaseDialog() {
    var theme = DialogSettings.THEME.LIGHT
    var imageView: ImageView? = null
        private set

    /** The text view showing [message]. */
    var tvContent: TextView? = null
        private set

    /** The same as [message]. */
    var text: String?
        get() = message
        set(value) {
            message = value
        }

    /** Whether the box is on screen. */
    val showing: Boolean
        get() = dialog?.isShowing == true

    /** Shows [message] again, as changed since. */
    fun updateContent() {
        tvContent?.apply {
            text = message
            visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun createDialog(): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.base_tip_dialog, null)
        imageView = view.requireViewById<ImageView>(R.id.tip_image).apply { visibility = if (waitDialog) View.VISIBLE else View.GONE }
        tvContent = view.requireViewById<TextView>(R.id.tip_text).apply {
            text = message
            visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        if (theme == DialogSettings.THEME.DARK) view.setBackgroundResource(R.drawable.base_tip_dark_bg)
        return Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(view)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun show(): TipDialog {
        current = this
        super.show()
        return this
    }

    companion object {
        @JvmStatic
        var current: TipDialog? = null

        @JvmStatic
        fun build(context: Context?, message: String?, waitDialog: Boolean): TipDialog =
            TipDialog(context!!, message, waitDialog)
    }
}
