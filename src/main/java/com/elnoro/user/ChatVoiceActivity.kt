package com.elnoro.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.elnoro.chat.entity.entity.UserEntity

/**
 * The voice chat with the user whose id comes as "roomId": it calls them through the app's voice
 * call page (UserDataInterface.startVoiceCall) and closes.
 */
class ChatVoiceActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uid = intent.getStringExtra("roomId").orEmpty()
        UserInjectHelper.userDataInterface?.startVoiceCall(this, UserEntity(uid = uid), "heartbeat_gift")
        finish()
    }
}

/** Starts activity [T] with the extras [block] puts on its intent. */
inline fun <reified T : Activity> Context.startActivity(block: Intent.() -> Unit) {
    startActivity(Intent(this, T::class.java).apply(block))
}
