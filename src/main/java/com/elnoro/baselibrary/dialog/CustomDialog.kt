/*
 * Shows one layout resource as a dialog in one of two ways. Over a fragment activity, show commits
 * a Holder whose callbacks build the window, inflate the layout, run OnBindView and place the
 * window; otherwise show does those steps itself on a plain Dialog. Both paths share createDialog
 * and placeWindow, register the instance in BaseDialog.customDialogs on show, and remove it and
 * call onDismissListener on dismissal.
 */
package com.elnoro.baselibrary.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

/**
 * A dialog showing one layout: [OnBindView] binds the inflated layout when the dialog shows,
 * [ALIGN] places it in the middle of the screen or at its bottom. Over a fragment activity the
 * layout lives in a dialog fragment ([dialogHelperRef]), so pages can be put into it.
 */
class CustomDialog private constructor(
    private val context: Context,
    @LayoutRes private val layoutId: Int,
    private val onBindView: OnBindView?,
) {
    /**
     * Only BOTTOM changes placement; DEFAULT and CENTER both center the window.
     */
    enum class ALIGN { DEFAULT, CENTER, BOTTOM }

    fun interface OnBindView {
        fun onBind(dialog: CustomDialog, view: View)
    }

    private var align = ALIGN.DEFAULT
    private var cancelable = true
    private var dialog: Dialog? = null

    /** Told each time the dialog goes from the screen. */
    var onDismissListener: OnDismissListener? = null

    /** The dialog's height in pixels, set before it shows; 0 keeps the layout's own height. */
    var height = 0

    /** The dialog fragment holding the layout once shown over a fragment activity. */
    var dialogHelperRef: WeakReference<Holder>? = null

    fun setAlign(align: ALIGN): CustomDialog {
        this.align = align
        return this
    }

    /**
     * Goes to the stored flag for a later show, to the plain dialog if one exists, and to the
     * holder fragment if it is still alive.
     */
    fun setCancelable(cancelable: Boolean): CustomDialog {
        this.cancelable = cancelable
        dialog?.setCancelable(cancelable)
        dialogHelperRef?.get()?.isCancelable = cancelable
        return this
    }

    fun show(): CustomDialog {
        BaseDialog.customDialogs.add(this)
        val activity = context as? FragmentActivity
        if (activity != null) {
            val holder = Holder()
            holder.owner = this
            holder.isCancelable = cancelable
            dialogHelperRef = WeakReference(holder)
            // commitNow is tried first so the holder is added and its dialog created before show
            // returns. If the fragment manager refuses a synchronous commit with
            // IllegalStateException, the commit is queued instead and the dialog appears later.
            val transaction = activity.supportFragmentManager.beginTransaction().add(holder, null)
            try {
                transaction.commitNowAllowingStateLoss()
            } catch (e: IllegalStateException) {
                transaction.commitAllowingStateLoss()
            }
            return this
        }
        // Inflated without a parent; the window size comes from placeWindow, not from the root's
        // layout params.
        val view = LayoutInflater.from(context).inflate(layoutId, null)
        val shown = createDialog(context).apply {
            setContentView(view)
            setCancelable(cancelable)
            setOnDismissListener {
                BaseDialog.customDialogs.remove(this@CustomDialog)
                onDismissListener?.onDismiss()
            }
        }
        // dialog is set before onBind, so code in onBind can already call dismiss or setCancelable
        // on this instance; the window is placed before show.
        dialog = shown
        onBindView?.onBind(this, view)
        placeWindow(shown)
        shown.show()
        return this
    }

    /**
     * The title feature is requested right after construction because it must come before any
     * content is set.
     */
    private fun createDialog(context: Context) = Dialog(context).apply {
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
    }

    private fun placeWindow(shown: Dialog) {
        shown.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // With height 0 and BOTTOM the window is full width and wraps its content. With height
            // 600 and CENTER it is 600 pixels high and wraps its width. With height 0 and CENTER
            // no layout is set and the window keeps its default size.
            val h = if (height > 0) height else ViewGroup.LayoutParams.WRAP_CONTENT
            if (align == ALIGN.BOTTOM) {
                setGravity(Gravity.BOTTOM)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, h)
            } else {
                setGravity(Gravity.CENTER)
                if (height > 0) setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, h)
            }
        }
    }

    /**
     * While the holder is still referenced it alone handles dismissal: it is dismissed if added,
     * and the plain dialog is not touched.
     */
    fun dismiss() {
        dialogHelperRef?.get()?.let {
            if (it.isAdded) it.dismissAllowingStateLoss()
            return
        }
        dialog?.dismiss()
    }

    /** The dialog fragment a shown [CustomDialog] lives in: the layout is its view. */
    class Holder : DialogFragment(), DialogHelper {
        internal var owner: CustomDialog? = null

        override val dialogRef: WeakReference<out Dialog>?
            get() = dialog?.let { WeakReference(it) }

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            // Brought back after the activity was recreated, without the dialog it belonged to.
            if (owner == null) dismissAllowingStateLoss()
        }

        override fun onCreateDialog(savedInstanceState: android.os.Bundle?): Dialog =
            owner?.createDialog(requireContext()) ?: super.onCreateDialog(savedInstanceState)

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?): View? {
            val owner = owner ?: return null
            return LayoutInflater.from(owner.context).inflate(owner.layoutId, null)
        }

        /**
         * The fragment's dialog becomes the owner's dialog here, before onBind runs, so calls on
         * the owner reach the window.
         */
        override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
            val owner = owner ?: return
            owner.dialog = dialog
            owner.onBindView?.onBind(owner, view)
        }

        /**
         * Runs on each start, after super.onStart has shown the dialog, so the window is placed
         * again when the activity comes back.
         */
        override fun onStart() {
            super.onStart()
            dialog?.let { owner?.placeWindow(it) }
        }

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            BaseDialog.customDialogs.remove(owner)
            owner?.onDismissListener?.onDismiss()
        }

        /**
         * Any dismiss on the fragment uses the state-loss variant, so it also works after the
         * activity has saved its state.
         */
        override fun dismiss() = dismissAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun build(context: Context, @LayoutRes layoutId: Int, onBindView: OnBindView?): CustomDialog =
            CustomDialog(context, layoutId, onBindView)

        @JvmStatic
        fun create(context: Context, @LayoutRes layoutId: Int, onBindView: OnBindView?): CustomDialog =
            CustomDialog(context, layoutId, onBindView)
    }
}
