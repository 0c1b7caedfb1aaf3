package com.elnoro.app.room.audience.ui

/** One of the live room's red flows, as AudienceService.redFlow would carry them. */
class LiveRedFlowInfo
