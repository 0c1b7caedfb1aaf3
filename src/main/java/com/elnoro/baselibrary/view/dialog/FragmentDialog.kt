package com.elnoro.baselibrary.view.dialog

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bralefen.R
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.dialog.OnDismissListener

/**
 * Shows [fragment] in a dialog at the bottom of the screen: the fragment joins the activity's
 * fragments and its view is put into the dialog; closing the dialog removes the fragment. Gives
 * null when this context is not a fragment activity.
 */
fun Context.showFragmentDialog(fragment: Fragment): CustomDialog? {
    val activity = this as? FragmentActivity ?: return null
    val manager = activity.supportFragmentManager
    manager.beginTransaction().add(fragment, null).commitNow()
    val dialog = CustomDialog.build(activity, R.layout.dialog_fragment_holder) { _, view ->
        fragment.view?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            (view as ViewGroup).addView(it)
        }
    }.setAlign(CustomDialog.ALIGN.BOTTOM)
    dialog.onDismissListener = OnDismissListener {
        if (!manager.isDestroyed && fragment.isAdded) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
    }
    return dialog.show()
}
