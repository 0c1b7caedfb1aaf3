/*
 * Handles clicks on the two option rows of the red-packet form: type 0 for user level, any other
 * type for broadcast.
 */
package com.elnoro.app.gift

import android.view.View
import com.elnoro.baselibrary.entity.RedPacketControlEntity

class RedPacketOptionClickListener: View.OnClickListener {

    private var mType = 0
    private lateinit var dialog: RedPacketDialog
    private lateinit var controlEntity: RedPacketControlEntity

    constructor(dialog: RedPacketDialog, controlEntity: RedPacketControlEntity, type: Int) {
        this.mType = type
        this.dialog = dialog
        this.controlEntity = controlEntity
    }
    override fun onClick(v: View) {
        when (mType) {
            0 -> {
                // For the level row, a selected view shows tip 3; otherwise the level options from
                // the control entity are offered.
                if(v.isSelected){
                    dialog.showTips(3, null)
                }else{
                    dialog.showLevelOptions(controlEntity.user_level.options, 0)
                }
            }
            else -> {
                // Turns broadcast on, using the minimum amount from the control entity.
                dialog.updateBroadcast(true, controlEntity.broadcast.min_amount)
            }
        }
    }
}
