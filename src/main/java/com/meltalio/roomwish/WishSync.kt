/*
 * Wraps an optional wish-finish payload, which is null when absent.
 */
package com.meltalio.roomwish

import androidx.annotation.Keep

@Keep
data class WishSync(val user_wish_finish: WishSyncBean? = null)
