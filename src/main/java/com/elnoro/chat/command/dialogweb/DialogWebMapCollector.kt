/*
 * Turns each upstream value into a CommandDialogWeb by deserializing its "extends" object with
 * JSONUtils, and emits only non-null results downstream; DialogWebMapFlow installs it per
 * collection.
 */
package com.elnoro.chat.command.dialogweb

import com.engine.utils.JSONUtils
import com.elnoro.chat.entity.command.dialogweb.CommandDialogWeb
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

class DialogWebMapCollector(private val downstream: FlowCollector<CommandDialogWeb>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Precondition: upstream must emit JSONObject values, because this cast throws for null or
        // any other type.
        val obj = value as JSONObject
        // Parse the "extends" payload; objects without it are skipped
        val extendsObj = obj.optJSONObject("extends")
        val web: CommandDialogWeb? = if (extendsObj == null) {
            null
        } else {
            JSONUtils.fromJson(extendsObj.toString(), CommandDialogWeb::class.java)
        }
        if (web != null) {
            downstream.emit(web)
        }
    }
}
