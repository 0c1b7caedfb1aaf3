package com.elnoro.app.room.live.proom

/**
 * What a member leaving the voice room is asked to confirm, handed to the page's exit dialog.
 */
class ExitState
