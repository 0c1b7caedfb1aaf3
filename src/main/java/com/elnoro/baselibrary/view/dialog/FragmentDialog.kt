package com.elnoro.baselibrary.view.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.elnoro.baselibrary.R
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.dialog.DialogHelper
import java.lang.ref.WeakReference

/**
 * A dialog holding one page, which closes it through [DialogHelper] (its parent fragment).
 */
class FragmentDialog : AppCompatDialogFragment(), DialogHelper {
    private var page: Fragment? = null
    private var align = CustomDialog.ALIGN.CENTER

    override val dialogRef: WeakReference<out Dialog>?
        get() = dialog?.let { WeakReference(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val page = page ?: return
        if (childFragmentManager.findFragmentById(R.id.container) == null) {
            childFragmentManager.beginTransaction().add(R.id.container, page).commitNow()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(if (align == CustomDialog.ALIGN.BOTTOM) Gravity.BOTTOM else Gravity.CENTER)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    companion object {
        fun create(page: Fragment, align: CustomDialog.ALIGN): FragmentDialog =
            FragmentDialog().also { it.page = page; it.align = align }
    }
}

/**
 * Shows [fragment] in a dialog over [activity], from any thread; [cancelable] lets back and
 * outside taps close it.
 */
fun showDialog(activity: Activity, fragment: Fragment, align: CustomDialog.ALIGN, cancelable: Boolean = true): FragmentDialog {
    val dialog = FragmentDialog.create(fragment, align)
    dialog.isCancelable = cancelable
    activity.runOnUiThread {
        if (!activity.isFinishing && !activity.isDestroyed) {
            dialog.show((activity as FragmentActivity).supportFragmentManager, "FragmentDialog")
        }
    }
    return dialog
}
