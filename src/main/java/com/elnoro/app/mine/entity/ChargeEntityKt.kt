@file:JvmName("ChargeEntityKt")

package com.elnoro.app.mine.entity

/**
 * Keeps the entries whose rmb is in rmbAllowed, in their original order. An empty rmbAllowed
 * returns origin unfiltered.
 */
fun filterByRmb(origin: List<ChargeEntity>, rmbAllowed: List<String>): List<ChargeEntity> {
    return if (rmbAllowed.isNotEmpty()) {
        val items = mutableListOf<ChargeEntity>()
        origin.forEach {
            if (rmbAllowed.contains(it.rmb)) {
                items.add(it)
            }
        }
        items
    } else {
        origin
    }
}
