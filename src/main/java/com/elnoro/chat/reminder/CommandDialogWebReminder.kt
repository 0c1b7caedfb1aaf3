/*
 * Turns a server dialog-web command into a reminder. Its priority comes from the command, or is 1
 * when the command has none. canShow always returns true, so when it appears depends only on the
 * reminder's priority. show() displays the web dialog only for RETURN_ACTIVITY and CHARGE_POPUP
 * types, and logs a type-specific event first. Any other type, or having no current activity,
 * shows nothing.
 */
package com.elnoro.chat.reminder

import com.elnoro.app.App
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.logDebug
import com.elnoro.chat.command.dialogweb.dialogWebFlow
import com.elnoro.chat.command.dialogweb.showDialogWeb
import com.elnoro.chat.entity.command.dialogweb.CommandDialogWeb
import com.elnoro.chat.entity.command.dialogweb.DialogWebEnum
import com.elnoro.chat.ld.LdElnoro

class CommandDialogWebReminder(val dialogWeb: CommandDialogWeb) : RemindItem(dialogWeb.priority ?: 1) {

    override fun canShow(): Boolean {
        return true
    }

    override suspend fun show() {

        logDebug("dialogWeb", "showRemind:$dialogWeb")

        // With no current activity, nothing is shown and show returns.
        App.instance.weakCurrentActivity?.let { _activity ->

            if (dialogWeb.typeEnum == DialogWebEnum.RETURN_ACTIVITY) {
                dialogWebFlow
            }

            when (dialogWeb.typeEnum) {
                DialogWebEnum.RETURN_ACTIVITY -> {
                    LdElnoro.onEvent(_activity, "return_pop_sw",
                        mapOf(Pair("x_day", dialogWeb.infos?.current_day?.toString()))
                    )
                    showDialogWeb(_activity, dialogWeb)
                }
                DialogWebEnum.CHARGE_POPUP -> {
                    // The charge popup is tracked through StatisticsUtils with no parameters, not
                    // through LdElnoro.
                    StatisticsUtils.track(_activity, "pop_richuser_sw", null)
                    showDialogWeb(_activity, dialogWeb)
                }
                else -> {
                }
            }
        }
    }

}
