package com.bralefen.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A user's membership (会员): status 0 means none; icon, name and url describe the level, expire
 * when it ends.
 */
@Keep
class VipInfoResultBean : Serializable {
    var status: Int = 0
    var expire: String? = null
    var icon: String? = null
    var name: String? = null
    var url: String? = null
}
