package com.peiliao.base

import android.app.Dialog
import android.content.Context
import android.view.View
import com.bralefen.baseui.R

/**
 * A dialog in the middle of the screen with a title, a text, a close control and an action
 * button (R.layout.center_show_dialog): d(context) sets it up, e() finds the views a subclass
 * uses; clicks of the views given this dialog come to onClick.
 */
open class CenterShowDialog(context: Context) : Dialog(context), View.OnClickListener {
    init {
        d(context)
        e()
    }

    open fun d(context: Context?) {
        setContentView(R.layout.center_show_dialog)
    }

    open fun e() {}

    override fun onClick(v: View?) {}
}
