package com.elnoro.fansgroup

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import com.elnoro.baselibrary.dialog.DialogHelper
import java.lang.ref.WeakReference

/**
 * The bottom sheet of a host's fans club: it holds the club's panel ([FansGroupFragment]) and the
 * pages the panel opens over it (help, members, the user's clubs, rename), which go back to it.
 */
class FansGroupDialog : AppCompatDialogFragment(), DialogHelper {

    override val dialogRef: WeakReference<out Dialog>?
        get() = dialog?.let { WeakReference(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(R.id.container) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.container, FansGroupFragment().apply { arguments = this@FansGroupDialog.arguments })
                .commitNow()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, (resources.displayMetrics.heightPixels * 0.6).toInt())
        }
    }

    /** Opens [fragment] over the club's panel; its back goes to the page under it. */
    fun present(fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .add(R.id.container, fragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    companion object {
        /** Shows the fans club of the host [uid] over [activity]. */
        fun show(activity: AppCompatActivity, uid: String) {
            FansGroupDialog().apply { arguments = Bundle().apply { putString("uid", uid) } }
                .show(activity.supportFragmentManager, "FansGroupDialog")
        }
    }
}
