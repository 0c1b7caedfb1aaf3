/*
 * Result of the random PK confirm call, carrying no data.
 */
package com.elnoro.app.room.live.main.bottom.pk.invite

data class PkRandomConfirmResult(val unit: Unit)
