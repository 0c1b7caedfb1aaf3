package com.elnoro.app.gift

/** The send form's answer: a packet that went out closes the form and tells [success]. */
class RedPacketGetRedPacketCallback(private val success: () -> Unit, private val dialog: RedPacketDialog) : (Boolean) -> Unit {
    override fun invoke(sent: Boolean) {
        if (!sent) return
        dialog.close()
        success()
    }
}
