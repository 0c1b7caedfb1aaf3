/*
 * Message payload with an expire value defaulting to 10 and a list of message strings.
 */
package com.elnoro.app.room.audience.list

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean

@Keep
class PerMsg : BaseBean() {
    val expire: Long = 10
    val mes_infos = arrayListOf<String>()
}
