/*
 * Handles clicks for RedPacketDialog buttons. Type 0 calls showTips(1), type 1 calls showTips(2),
 * and any other type closes the dialog unless it is opening.
 */
package com.elnoro.app.gift

import android.view.View

class RedPacketClickListener: View.OnClickListener {

    private var mType = 0
    private lateinit var dialog: RedPacketDialog

    constructor(dialog: RedPacketDialog, type: Int) {
        this.mType = type
        this.dialog = dialog
    }
    override fun onClick(v: View) {
        when (mType) {
            0 -> {
                dialog.showTips(1, null)
            }
            1 -> {
                dialog.showTips(2, null)
            }
            else -> {
                // With type 2, which the open view's close button uses, a click does nothing while
                // isOpening is true.
                if(!dialog.isOpening){
                    dialog.close()
                }
            }
        }
    }
}
