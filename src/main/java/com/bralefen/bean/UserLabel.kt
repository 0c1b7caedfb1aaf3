/*
 * One user label with id, name, icon and an integer selected value.
 */
package com.bralefen.bean

import androidx.annotation.Keep

@Keep
data class UserLabel(
    var label_id:Int = 0,
    var name:String? = null,
    var icon:String? = null,
    var selected:Int = 0
)
