/*
 * Binds a single-input dialog to its views. It finds the cancel and enter buttons, the title, an
 * EditText and a divider. It sets the hint and texts, and hides the title, or the cancel button
 * with its divider, when their strings are empty. The EditText goes to both button listeners, so
 * the enter listener can read the typed text and pass it to the String-taking enterListener.
 * Finally a c_2 built from the context and the EditText is stored as the dialog's textWatcher.
 */
package com.elnoro.baselibrary.view.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.profileinstaller.c_2
import com.bralefen.R
import com.elnoro.app.gift.GiftDialogClickListener
import com.elnoro.baselibrary.dialog.CustomDialog

class InputDialogBinder(
    val hint: String,
    val title: String,
    val enterText: String,
    val cancelText: String,
    val cancelListener: Function0<Unit>,
    val maxLength: Int,
    val limitHint: Int?,
    val enterListener: Function1<String, Unit>,
    val context: Context
) : CustomDialog.OnBindView {

    override fun onBind(dialog: CustomDialog, view: View) {
        val cancelButton : TextView ?= view?.findViewById( R.id.exitCancel)
        val enterButton : TextView ?= view?.findViewById( R.id.joinNewRoom)
        // The title and input ids come through androidx.media.R and com.bralefen.im.R, while the
        // button and divider ids use com.bralefen.R.
        val titleTextView : TextView ?= view?.findViewById(androidx.media.R.id.title)
        val inputText : EditText ?= view?.findViewById(com.bralefen.im.R.id.content)

        inputText?.hint = hint

        val line1View : View ?= view?.findViewById( R.id.line1)

        when {
            title.isEmpty() -> {
                titleTextView?.visibility = View.GONE }
            else -> {
                titleTextView?.visibility = View.VISIBLE
            }
        }

        titleTextView?.text = title
        enterButton?.text = enterText
        when {
            // As in the confirm binder, an empty cancel text hides the divider along with the
            // button.
            cancelText.isEmpty() -> {
                cancelButton?.visibility = View.GONE
                line1View?.visibility = View.GONE }
            else -> {
                cancelButton?.visibility = View.VISIBLE
                line1View?.visibility = View.VISIBLE
            }
        }
        cancelButton?.text = cancelText
        cancelButton?.setOnClickListener(GiftDialogClickListener(inputText,cancelListener,dialog))
        // maxLength and limitHint are not applied to the EditText here; only InputEnterListener
        // receives them.
        enterButton?.setOnClickListener(InputEnterListener(inputText,maxLength,limitHint,enterListener,dialog))
        // inputText is null when the view lacks the id. It is still handed to both
        // button listeners and to c_2.
        dialog.textWatcher = c_2(context,inputText)
    }
}
