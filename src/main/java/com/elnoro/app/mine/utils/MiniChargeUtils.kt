package com.elnoro.app.mine.utils

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bralefen.R
import com.elnoro.baselibrary.dialog.CustomDialog
import kotlin.jvm.internal.Ref

object MiniChargeUtils {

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
