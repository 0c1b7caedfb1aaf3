package com.elnoro.app.room.live.proom.sync

/** A voice room's fire, as AudienceService.voiceFireFlow would carry it. */
class VoiceFire
