/*
 * On a successful seat application, dismisses the dialog held by the given utils and ignores the
 * result's contents.
 */
package com.elnoro.app.mine.utils

import com.elnoro.app.room.live.proom.ApplySeatResult

internal class ApplySuccessHandler(
    private val utils: MiniApplyShangMaiDialogUtils,
) : (ApplySeatResult) -> Unit {
    override fun invoke(result: ApplySeatResult) {
        utils.dismiss()
    }
}
