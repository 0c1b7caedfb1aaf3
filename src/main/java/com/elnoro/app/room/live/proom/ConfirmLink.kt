package com.elnoro.app.room.live.proom

/**
 * The link a voice room's seat was confirmed on: [linkId] from the command's "extends".
 */
data class ConfirmLink(val linkId: String)
