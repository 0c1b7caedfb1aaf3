package com.bralefen.proom.view

/**
 * The buttons of the item-card confirm dialog.
 */
interface OnClickBtnListener {
    fun onClickOk()

    fun onClickCancel()

    fun onClickCheck(isCheck: Boolean)
}
