/*
 * Empty result type for the share request, holding only Unit.
 */
package com.elnoro.app.room.audience

import androidx.annotation.Keep

@Keep
data class LiveShareResult(val unit: Unit)
