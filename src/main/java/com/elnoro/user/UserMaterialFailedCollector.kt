/*
 * Shows a confirm dialog for each call failure it receives, with the failure message as its body.
 * Confirming calls the fragment's showQinmiduDialog.
 */
package com.elnoro.user

import com.elnoro.baselibrary.view.dialog.showConfirmDialog
import com.elnoro.chat.core.call.CallFailed
import kotlinx.coroutines.flow.FlowCollector

class UserMaterialFailedCollector(
    private val fragment: UserMaterialFragment
) : FlowCollector<CallFailed> {
    override suspend fun emit(value: CallFailed) {
        // requireContext throws if the fragment is detached, so collect only while it is attached.
        val context = fragment.requireContext()
        val msg = value.msg
        val title = "\u65e0\u6cd5\u53d1\u8d77\u97f3\u9891/\u89c6\u9891\u901a\u8bdd"
        showConfirmDialog(
            context,
            msg,
            title,
            fragment::showQinmiduDialog,
            "\u9001\u4ed6\u793c\u7269"
        )
    }
}
