/*
 * Turns a picked expression into a custom chat message to the current peer and sends it. It then
 * logs chat_input_gif_send with the url and peer id and turns the input panel back on.
 */
package com.elnoro.uichat

import com.elnoro.chat.ld.LdElnoro
import com.elnoro.expression.entity.ExpressionListEntity
import com.elnoro.uichat.message.ChatExpressionAttachment
import com.netease.nimlib.sdk.msg.MessageBuilder

private class ExpressionSendAction(private val fragment: ElnoroMessageFragment) : (ExpressionListEntity) -> Unit {
    override fun invoke(it: ExpressionListEntity) {
        // Entries with no origin are dropped with no message and no event. The copied origin takes
        // the outer entry's id, so the attachment carries that id.
        it.origin?.copy(id = it.id)?.let { entity ->
            val attachment = ChatExpressionAttachment()
            attachment.expression = entity
            val message = MessageBuilder.createCustomMessage(fragment.viewModel.otherUid, fragment.viewModel.sessionType, attachment)
            fragment.sendMessage(message)
            LdElnoro.onEvent(
                fragment.context,
                "chat_input_gif_send",
                mapOf("url" to entity.url, "other_id" to fragment.viewModel.otherUid)
            )
            fragment.inputPanel?.setInputEnabled(true)
        }
    }
}
