/*
 * Bundles user_info, fans_info and vipInfo, all nullable and defaulting to null.
 */
package com.bralefen.bean

import androidx.annotation.Keep

@Keep
data class MembersBean(
    val user_info: AuchorBean? = null, val fans_info: FansInfo? = null, val vipInfo: VipInfoResultBean? = null
) : PageEntity {
    /**
     * Yields null when user_info is null.
     */
    override fun getPageId(): String? = user_info?.uid
}
