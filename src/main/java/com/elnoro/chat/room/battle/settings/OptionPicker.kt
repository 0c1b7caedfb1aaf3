package com.elnoro.chat.room.battle.settings

import android.app.AlertDialog
import android.content.Context
import android.view.View

/**
 * A one-column picker of [options], [selected] checked at first: picking one closes it and tells
 * [onSelect] its index (the other columns' indexes are 0, the view null). [cancelable]: whether a
 * tap outside or back closes it without a pick.
 */
class OptionPicker<T>(
    private val options: List<T>,
    private val selected: Int,
    private val cancelable: Boolean,
    private val onSelect: (options1: Int, options2: Int, options3: Int, view: View?) -> Unit
) {
    fun show(context: Context) {
        AlertDialog.Builder(context)
            .setSingleChoiceItems(options.map { it.toString() }.toTypedArray(), selected) { dialog, which ->
                dialog.dismiss()
                onSelect(which, 0, 0, null)
            }
            .setCancelable(cancelable)
            .show()
    }
}
