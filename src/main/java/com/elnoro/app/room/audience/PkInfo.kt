package com.elnoro.app.room.audience

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** What the live_pk sync key says about the room's PK. */
sealed class PkInfo {
    /** The room is in the PK pkId. */
    @Keep
    data class LinkPk(@SerializedName("pk_id") val pkId: String) : PkInfo()
}
