/*
 * One fan entry; its page id is club_info's anchor_uid, or null without club_info.
 */
package com.bralefen.bean

import androidx.annotation.Keep

@Keep
data class MyFansInfoBean(
    val anchor_uid: AuchorBean? = null,
    val club_info: ClubInfo? = null,
    val fans_info: FansInfo? = null
) : PageEntity {
    override fun getPageId(): String? {
        return club_info?.anchor_uid
    }
}
