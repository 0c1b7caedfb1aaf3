package com.elnoro.app.room.audience.ui

/** What the room's debug panel shows of the watched room: its anchor and the text to copy. */
data class AudienceDebugInfo(val anchorId: String?, val debugText: String)
