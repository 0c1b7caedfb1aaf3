/*
 * Reads the current user from UserUtils; both checks give false when no user is loaded.
 */
package com.bralefen.user

/**
 * Also false when profiles is null.
 */
fun isCpaOrDirectRecommend() = UserUtils.getUser()?.profiles?.isCpaOrDirectRecommend() ?: false

fun isVoiceUnion(): Boolean {
    return UserUtils.getUser()?.sign_type == VOICE_UNION
}


const val LIVE_UNION = "live_union"
const val VOICE_UNION = "voice_union"

const val PERSON_ANCHOR = "person_anchor"

const val AUDIENCE = "audience"
