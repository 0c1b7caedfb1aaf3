/*
 * A private function object whose invoke builds a fresh BeautyDialog, returned as Any.
 */
package com.elnoro.chat.videocall

import com.netease.biz_live.yunxin.live.dialog.BeautyDialog

private class BeautyDialogProvider : () -> Any {

    override fun invoke(): Any {
        return BeautyDialog()
    }

    companion object {

        val instance = BeautyDialogProvider()

    }
}
