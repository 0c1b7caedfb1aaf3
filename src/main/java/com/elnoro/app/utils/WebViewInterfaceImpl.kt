/*
 * When the web view reports its event, clears ElnoroNim's shieldList, forces a refresh, then emits
 * the current time on WebViewHelper.timeFlow so collectors can react.
 */
package com.elnoro.app.utils

import com.elnoro.baselibrary.utils.WebViewHelper
import com.elnoro.baselibrary.utils.WebViewInterface
import com.elnoro.baselibrary.utils.log
import com.elnoro.uichat.ElnoroNim

object WebViewInterfaceImpl:WebViewInterface {

    override fun onEvent() {
        ElnoroNim.log("cpaBindSuccess")
        ElnoroNim.shieldList = null
        ElnoroNim.refresh(true)
        WebViewHelper.timeFlow.tryEmit(System.currentTimeMillis())
    }
}
