/*
 * Fills one of three confirm layouts with text and click handlers chosen when the binder is built.
 * Both constructors fill the same fields, and onBind later reads kind to decide how those fields
 * are interpreted. Kinds 0 and 1 look up the title, content and two button views by id. They hide
 * views whose strings are empty, set the texts and wire each button to a DialogActionListener
 * carrying a numeric code. Any other kind passes everything to
 * MiniChargeUtils.bindChargeDialogView.
 */
package com.elnoro.baselibrary.view.dialog

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bralefen.R
import com.elnoro.app.mine.utils.MiniChargeUtils
import com.elnoro.baselibrary.dialog.CustomDialog
import kotlin.jvm.internal.Ref

/**
 * Binds one of three confirm layouts. The kind value picks the branch in onBind and decides
 * which runtime types content, enterText and cancelText must hold.
 */
class ConfirmDialogBinder : CustomDialog.OnBindView {
    /**
     * Only 0 and 1 select the plain confirm branches in onBind; every other value falls to the
     * charge branch.
     */
    val kind : Int
    val title : String
    /**
     * content, enterText and cancelText are typed Any so one field set serves both constructors;
     * onBind casts them back to String for kinds 0 and 1.
     */
    val content :Any
    val gravity :Int
    val enterText : Any
    val cancelText : Any
    /**
     * Neither listener is called here; onBind hands each to a DialogActionListener together with
     * the dialog.
     */
    val cancelListener: Function0<Unit>
    val enterListener: Function0<Unit>

    /**
     * This constructor always sets kind 2. onBind then takes the else branch and casts the
     * fields back to AppCompatActivity, Lazy<String> and Ref.ObjectRef<String>.
     */
    constructor(title : String,
       gravity: Int, content:  AppCompatActivity, enterText: Lazy<String>,
        cancelText: Ref.ObjectRef<String> ,
        cancelListener: Function0<Unit> ,
        enterListener: Function0<Unit>){
        kind = 2

        this.title = title

        this.gravity = gravity
        this.content = content
        this.enterText =enterText

        this.cancelText = cancelText
        this.cancelListener = cancelListener
        this.enterListener = enterListener
    }
    /**
     * Callers of this constructor need kind 0 or 1, since any other value reaches the else branch,
     * whose cast of a String content to AppCompatActivity throws ClassCastException.
     */
    constructor( title: String,
                 content: String,
                 gravity: Int,
                 enterText: String,
                 cancelText: String ,
                 cancelListener: Function0<Unit> ,
                 enterListener: Function0<Unit>,
                 kind : Int){
        this.kind = kind
        this.title = title
        this.content = content
        this.gravity = gravity
        this.enterText = enterText
        this.cancelText = cancelText
        this.cancelListener = cancelListener
        this.enterListener = enterListener
    }

        override fun onBind(dialog: CustomDialog, view: View) {

            when(kind){
                0 -> {
                    // These String casts hold because kind 0 can only come from the second
                    // constructor, which stores Strings.
                    val content = content as String
                    val enterText = enterText as String
                    val cancelText = cancelText as String
                    val cancelButton: TextView? = view?.findViewById(R.id.exitCancel)
                    val enterButton: TextView? = view?.findViewById(R.id.joinNewRoom)
                    val titleTextView: TextView? = view?.findViewById(R.id.title)
                    val contentView: TextView? = view?.findViewById(R.id.content)
                    val line1View: View? = view?.findViewById(R.id.line1)
                    // Each visibility is set in both directions, so binding the same views again
                    // resets whatever an earlier bind left.
                    if (title.isEmpty()) {
                        titleTextView?.visibility = View.GONE
                    } else titleTextView?.visibility = View.VISIBLE
                    // With no content the title stands alone and is enlarged to 16 sp, since the
                    // Kotlin textSize setter uses scaled pixels.
                    if (content.isEmpty()) {
                        contentView?.visibility = View.GONE
                        titleTextView?.textSize = 16f
                    } else contentView?.visibility = View.VISIBLE

                    // gravity affects only the content text; the title keeps its layout alignment.
                    contentView?.gravity = gravity
                    titleTextView?.text = title
                    contentView?.text = content
                    enterButton?.text = enterText
                    // An empty cancel text removes both the cancel button and the line1 divider,
                    // leaving a single enter button.
                    if (cancelText.isEmpty()) {
                        cancelButton?.visibility = View.GONE
                        line1View?.visibility = View.GONE
                    } else {
                        cancelButton?.visibility = View.VISIBLE
                        line1View?.visibility = View.VISIBLE
                    }
                    cancelButton?.text = cancelText
                    // Kind 0 tags cancel with 2 and enter with 3, while kind 1 uses 0 and 1 for
                    // the same buttons.
                    cancelButton?.setOnClickListener(DialogActionListener(cancelListener, dialog, 2))
                    enterButton?.setOnClickListener(DialogActionListener(enterListener, dialog, 3))
                }

                // Same as kind 0 except that line1 is never looked up or toggled and the listener
                // codes are 0 and 1.
                1 ->{
                    val content = content as String
                    val enterText = enterText as String
                    val cancelText = cancelText as String
                    val cancelButton: TextView? = view?.findViewById(R.id.exitCancel)
                    val enterButton: TextView? = view?.findViewById(R.id.joinNewRoom)
                    val titleTextView: TextView? = view?.findViewById(R.id.title)
                    val contentView: TextView? = view?.findViewById(R.id.content)
                    if (title.isEmpty()) {
                        titleTextView?.visibility = View.GONE
                    } else titleTextView?.visibility = View.VISIBLE
                    if (content.isEmpty()) {
                        contentView?.visibility = View.GONE
                        titleTextView?.textSize = 16f
                    } else contentView?.visibility = View.VISIBLE

                    contentView?.gravity = gravity
                    titleTextView?.text = title
                    contentView?.text = content
                    enterButton?.text = enterText
                    if (cancelText.isEmpty()) {
                        cancelButton?.visibility = View.GONE
                    } else {
                        cancelButton?.visibility = View.VISIBLE
                    }
                    cancelButton?.text = cancelText
                    cancelButton?.setOnClickListener(DialogActionListener(cancelListener, dialog, 0))
                    enterButton?.setOnClickListener(DialogActionListener(enterListener, dialog, 1))
                }

                // kind 2: the fields hold the charge dialog's activity, lazy value and reference
                else -> MiniChargeUtils.bindChargeDialogView(title, gravity,
                    content as AppCompatActivity, enterText as Lazy<String>,
                    cancelText as Ref.ObjectRef<String>, cancelListener, enterListener, dialog, view)
            }
        }

}
