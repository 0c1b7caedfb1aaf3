/*
 * Loads a fetched price list into the renewal adapter. A null or empty list leaves the adapter's
 * items and selection unchanged.
 */
package com.elnoro.app.mine.utils

import com.elnoro.app.mine.entity.GuardChargeBaseInfo

class GuardListUpdater(private val utils: DialogGuardRenewUtils, private val isAuto: String): ((GuardChargeBaseInfo) -> Unit) {
    override fun invoke(info: GuardChargeBaseInfo) {
        if(info.list.isNullOrEmpty()){
            return
        }
        // The server's selectId is highlighted only when isAuto is "1"; any other value leaves
        // nothing selected.
        utils.mAdapter.selectId = if(isAuto == "1") info.selectId?: "" else ""
        utils.mAdapter.setList(info.list)
        utils.mAdapter.notifyDataSetChanged()
    }
}
