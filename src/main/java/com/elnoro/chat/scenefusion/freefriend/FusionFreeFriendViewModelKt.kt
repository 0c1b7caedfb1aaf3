/*
 * Loads one free-friend recommendation and maps it into a FreeFriendInfo. Missing fields become
 * empty strings or empty lists. The function returns null, and logs the failure, when the
 * response, its user or the user's uid is absent.
 */
package com.elnoro.chat.scenefusion.freefriend

import com.bralefen.R
import com.elnoro.baselibrary.utils.logE
import com.elnoro.chat.entity.entity.CertType
import com.elnoro.chat.entity.entity.runServiceResult
import com.elnoro.chat.entity.servicecreator.passport.PassportServiceCreator

suspend fun fetchFreeFriend(): FreeFriendInfo? {
    val response = runServiceResult {
        PassportServiceCreator.passportService.freeGirlRecommend()
    }

    val result = response?.intimacy_user_info?.let { user ->
        user.uid?.let { uid ->
            val title = response.title ?: ""
            val subtitle = response.subtitle ?: ""
            val avatar = user.avatar ?: ""
            val nickname = user.nickname ?: ""
            val gender = user.gender ?: ""
            // drawable resource of the certification badge, 0 for none
            val certBadge = when (user.certType()) {
                CertType.NONE -> 0
                CertType.PHONE -> R.drawable.ic_cert_phone
                CertType.REAL_NAME -> R.drawable.ic_cert_real_name
                CertType.FACE, CertType.AVATARCERT -> R.drawable.ic_cert_face
            }
            // An age of -1 or below is left out; an age of 25 gives " | 25岁".
            val age = if (user.age > -1) " | ${user.age}岁" else ""
            val astro = if (!user.astro.isNullOrEmpty()) " | ${user.astro}" else ""
            // An empty or missing location is shown as "未知星球". Location "X", age 25 and astro "Y"
            // combine to "X | 25岁 | Y".
            val localAstro = "${(user.location ?: "").takeIf { it.isNotEmpty() } ?: "未知星球"}$age$astro"
            val labels = user.commonLabels ?: emptyList()
            val extraLabels = user.extraLabels ?: emptyList()
            // Wall entries without an img are dropped, then the first photo is skipped. Zero or
            // one photo gives an empty list, and three photos give the second and third.
            val images = response.user_wall
                ?.mapNotNull { userWall -> userWall.img }
                ?.let { photos ->
                    when (photos.size - 1) {
                        -1, 0 -> emptyList()
                        1 -> listOf(photos[1])
                        else -> photos.subList(1, photos.size).toList()
                    }
                } ?: emptyList()

            // Arguments are positional, so their order must match FreeFriendInfo's constructor.
            FreeFriendInfo(
                uid, title, subtitle, avatar, nickname, gender,
                certBadge, localAstro, labels, extraLabels, images
            )
        }
    }

    if (result == null) {
        logE("FreeFriendManager", "fetchFreeFriend failed")
    }

    return result
}
