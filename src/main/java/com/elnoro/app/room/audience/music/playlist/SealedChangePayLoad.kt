/*
 * Sealed payload type whose PayLoad case carries a row's selected and playing flags.
 */
package com.elnoro.app.room.audience.music.playlist

sealed class SealedChangePayLoad {

    data class PayLoad(
        val selected: Boolean,
        val playing: Boolean,
    ) : SealedChangePayLoad()
}
