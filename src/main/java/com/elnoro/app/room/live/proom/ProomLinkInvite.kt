package com.elnoro.app.room.live.proom

/**
 * The voice room's invitation to go on a seat, handed with a seat application to the apply dialog.
 */
class ProomLinkInvite
