/*
 * Holds one blind box list entry's profile data (identity, location, labels, audio and video
 * signs, contact method, call price) as a Parcelable data class. A few helpers derive display
 * values from the raw fields.
 */
package com.elnoro.chat.entity.blindbox

import android.os.Parcelable
import com.elnoro.chat.entity.entity.AudioSign
import com.elnoro.chat.entity.entity.CertType
import com.elnoro.chat.entity.entity.OccupationEntity
import com.elnoro.chat.entity.entity.certType
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the constructor properties, so the mutable income and
 * school_education are carried too.
 */
@Parcelize
data class BlindBoxListItemEntity(
    val uid: String,
    val nickname: String?,
    val avatar: String?,
    val location: String?,
    val age: Int?,
    val gender: String?,
    val iscert: Boolean?,
    val is_avatar_cert: Boolean?,
    val astro: String?,
    val living: String?,
    val distance: String?,
    val cert_type: String?,
    val height_weight: String?,
    val new_occupation: OccupationEntity? = null,
    var income: String? = null,
    val signature: String? = null,
    var school_education: String? = null,
    val online: Boolean?,
    val is_1v1_calling: Boolean?,
    val commonLabels: List<String>?,
    val extraLabels: List<String>?,
    val audioSign: AudioSign?,
    val videoSign: AudioSign?,
    val contact_method: Int?,
    val voice_lover: VoiceLoverEntity?,
    val audio_call_price: Int?,
    val is_same_city: Boolean?,
    val making_friends_appeals: String?,
    val hometown: String?,
) : Parcelable {

    /**
     * Passes the raw cert_type string, possibly null, to the top-level certType function.
     */
    fun certType(): CertType {
        return certType(this.cert_type)
    }

    /**
     * Both location and age may be null when handed to joinInfoTxt.
     */
    fun infoTxt(): String {
        return joinInfoTxt(location, age)
    }

    // Only an audio sign with status 2 is considered valid
    fun validateAudioSign(): AudioSign? {
        // Null results from either a missing audioSign or a status other than 2, so callers cannot
        // tell these apart.
        return (audioSign?.takeIf { it.status == 2 })
    }


    /**
     * Nothing in this class checks contact_method against these values.
     */
    companion object {
        const val CONTACT_METHOD_HIDE = 0
        const val CONTACT_METHOD_SAY_HI = 1
        const val CONTACT_METHOD_VOICE = 2
        const val CONTACT_METHOD_VIDEO = 3
    }

}
