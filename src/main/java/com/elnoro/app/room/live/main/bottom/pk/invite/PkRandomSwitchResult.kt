/*
 * Result of the random PK switch call, carrying no data.
 */
package com.elnoro.app.room.live.main.bottom.pk.invite

data class PkRandomSwitchResult(val unit: Unit)
