package com.elnoro.app.mine.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bralefen.R
import com.elnoro.app.mine.ui.ChargeFragment
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.utils.log
import kotlin.jvm.internal.Ref

object MiniChargeUtils {

    /** The outcome the open recharge screen reports to: paid, or closed without paying. */
    private var pending: Pair<() -> Unit, () -> Unit>? = null

    /**
     * Opens the recharge screen for [uid] ([location], [from] and [scene] tell where from). When a
     * payment goes through [onSuccess] runs; when the screen closes without one, [onFail]. A newer
     * call replaces the outcome an earlier one waits for.
     */
    fun showCharge(
        context: Context, uid: String, type: Int = 0, location: String = "", from: String = "",
        scene: String = "", onSuccess: () -> Unit = {}, onFail: () -> Unit = {}
    ) {
        log("MiniChargeUtils", "showCharge:$uid,$type,$location,$from,$scene")
        pending = onSuccess to onFail
        CoreActivity.start(context, ChargeFragment::class.java, null, if (context is Activity) -1 else Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /** Told by the recharge screen: a payment went through, or it closed without one. */
    fun onChargeResult(paid: Boolean) {
        val (onSuccess, onFail) = pending ?: return
        pending = null
        if (paid) onSuccess() else onFail()
    }

    /**
     * Binds the confirm layout of a charge prompt: [title] over the two buttons, the confirm text
     * worked out when the dialog shows, the cancel text as the reference holds it then. Each
     * button closes the dialog and runs its listener.
     */
    fun bindChargeDialogView(
        title: String, gravity: Int, activity: AppCompatActivity, enterText: Lazy<String>,
        cancelText: Ref.ObjectRef<String>, cancelListener: () -> Unit, enterListener: () -> Unit,
        dialog: CustomDialog, view: View
    ) {
        view.findViewById<TextView>(R.id.title)?.apply {
            text = title
            this.gravity = gravity
        }
        view.findViewById<View>(R.id.content)?.visibility = View.GONE
        view.findViewById<TextView>(R.id.joinNewRoom)?.apply {
            text = enterText.value
            setOnClickListener {
                dialog.dismiss()
                enterListener()
            }
        }
        view.findViewById<TextView>(R.id.exitCancel)?.apply {
            text = cancelText.element
            setOnClickListener {
                dialog.dismiss()
                cancelListener()
            }
        }
    }
}
