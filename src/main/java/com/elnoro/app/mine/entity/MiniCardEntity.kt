/*
 * Describes the data behind a mini card as a sealed type with a live variant and a proom variant.
 * miniCardUId and steryJoin sit on the base class, outside the data-class constructors, so equals,
 * hashCode, copy and toString ignore them.
 */
package com.elnoro.app.mine.entity

import androidx.annotation.Keep
import com.elnoro.app.room.live.proom.SealedProomSeat

sealed class MiniCardEntity {

    var miniCardUId: String? = null

    var steryJoin: Boolean? = false

    @Keep
    data class LiveMiniCardEntity(var liveId: String? = "", var rankIcon: String? = "") :
        MiniCardEntity()

    @Keep
    data class ProomMiniCardEntity(
        var prid: String? = "",
        var isProomAdmin: String? = "",
        var seat: SealedProomSeat.ProomSeat?
    ) : MiniCardEntity()
}
