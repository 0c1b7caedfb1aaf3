/*
 * Supplies a new GiftWallAdapter on every invoke, with nothing cached.
 */
package com.elnoro.user

import com.elnoro.user.adapter.GiftWallAdapter

internal object GiftWallAdapterProvider : () -> GiftWallAdapter {
    override fun invoke() = GiftWallAdapter()
}
