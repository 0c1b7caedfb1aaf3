package com.elnoro.chat.command.dialogweb

import android.app.Activity
import com.elnoro.app.CommandFlow
import com.elnoro.app.utils.WebViewJump
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.chat.entity.command.dialogweb.CommandDialogWeb
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The IM command that asks the app to open an H5 dialog. The sources name no code for it; this
 * one is what the app and the local backend agree on.
 */
const val COMMAND_DIALOG_WEB = 13100

/** The server's "open an H5 dialog" commands with a known type that have not expired. */
val dialogWebFlow: Flow<CommandDialogWeb> = flow {
    DialogWebMapFlow(CommandFlow.observe(COMMAND_DIALOG_WEB)).collect(DialogWebFilterCollector(this))
}

/** Shows the command's page in a dialog over [activity] and returns once it is closed. */
suspend fun showDialogWeb(activity: Activity, dialogWeb: CommandDialogWeb) {
    val url = dialogWeb.url ?: return
    suspendCancellableCoroutine<Unit> { cont ->
        WebViewJump.open(activity, url, CustomDialog.ALIGN.CENTER, true) {
            if (cont.isActive) cont.resume(Unit)
        }
    }
}
