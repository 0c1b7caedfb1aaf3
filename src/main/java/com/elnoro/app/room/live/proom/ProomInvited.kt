package com.elnoro.app.room.live.proom

/**
 * An invitation onto a voice room's seat: the link [linkId] offered and the nickname of the
 * manager who sent it.
 */
data class ProomInvited(val linkId: String, val nickname: String)
