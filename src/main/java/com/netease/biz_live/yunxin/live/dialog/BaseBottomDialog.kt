package com.netease.biz_live.yunxin.live.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * A panel that rises from the bottom of the screen, full width, showing the layout its subclass
 * names.
 */
abstract class BaseBottomDialog : DialogFragment() {

    abstract fun getResourceLayout(): Int

    /** Sets up the panel's views once its layout is made. */
    open fun initView(rootView: View) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getResourceLayout(), container, false).also { initView(it) }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
