/*
 * Closes the RedPacketDialog when its CustomDialog is dismissed; both branches call close, so the
 * type has no effect on what happens.
 */
package com.elnoro.app.gift

import com.elnoro.baselibrary.dialog.OnDismissListener

class RedPacketDismissListener: OnDismissListener {

    private var mType = 0
    private lateinit var dialog: RedPacketDialog

    constructor(dialog: RedPacketDialog, type: Int) {
        this.mType = type
        this.dialog = dialog
    }

    override fun onDismiss() {
        when (mType) {
            0 -> {
                dialog.close()
            }
            else -> {
                dialog.close()
            }
        }
    }
}
