/*
 * Renew-token endpoint on the live host; the token field of the JSON response becomes a
 * ReNewToken.
 */
package com.elnoro.chat.roomlive.video

import com.bralefen.LiveServiceNetX
import com.bralefen.network.HttpConstant

object ReNewTokenService : LiveServiceNetX<ReNewToken, ReNewTokenParam>(
    "https://${HttpConstant.HOST_LIVING}/stream/agora/renewToken",
    { jsonObject -> ReNewToken(jsonObject.optString("token")) },
    ReNewToken::class.java,
)
