/*
 * A private function object whose invoke builds a fresh EffectDialog, returned as Any.
 */
package com.elnoro.chat.videocall

import com.netease.biz_live.yunxin.live.dialog.EffectDialog

private class EffectDialogProvider : () -> Any {

    override fun invoke(): Any {
        return EffectDialog()
    }

    companion object {

        val instance = EffectDialogProvider()

    }
}
