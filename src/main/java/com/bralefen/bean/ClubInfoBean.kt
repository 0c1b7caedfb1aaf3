/*
 * A kept bean grouping optional club, anchor and fans info, each null by default.
 */
package com.bralefen.bean

import androidx.annotation.Keep

import com.lidroid.xutils.BaseBean

@Keep
data class ClubInfoBean(
        val club_info: ClubInfo? = null,
        val anchor_info: AuchorBean? = null,
        val fans_info: FansInfo? = null
) : BaseBean()
