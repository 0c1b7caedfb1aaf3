package com.elnoro.uichat

import com.faceunity.fulivedemo.ui.seekbar.internal.OutlineHelper
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.RecentContact
import kotlinx.coroutines.launch

internal object DeleteObserver : Observer<RecentContact> {
    override fun onEvent(t: RecentContact?) {
        // Work moves to ElnoroNim.scope so the SDK callback returns at once; t may be null.
        ElnoroNim.scope.launch {
            OutlineHelper.logWarn("deleteObserver:", t?.contactId, "ElnoroNim")
            ElnoroNim.refresh(true)
            // lastRun is stamped only after refresh completes.
            ElnoroDeleteNim.progress.value = System.currentTimeMillis()
        }
    }

}
