package com.peiliao.base

import android.app.Dialog
import android.content.Context
import android.view.View
import com.bralefen.baseui.R

/**
 * A dialog in the middle of the screen with a title, a text, a close control and an action
 * button (R.layout.center_show_dialog): initContentView(context) sets it up, initViews() finds the views a subclass
 * uses; clicks of the views given this dialog come to onClick.
 */
open class CenterShowDialog(context: Context) : Dialog(context), View.OnClickListener {
    init {
        initContentView(context)
        initViews()
    }

    open fun initContentView(context: Context?) {
        setContentView(R.layout.center_show_dialog)
    }

    open fun initViews() {}

    override fun onClick(v: View?) {}
}
