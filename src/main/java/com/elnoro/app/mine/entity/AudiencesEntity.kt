/*
 * Holds a paged audience list of AuchorMeBean entries, with a total count, an offset and a more
 * flag.
 */
package com.elnoro.app.mine.entity

import androidx.annotation.Keep
import com.bralefen.bean.AuchorMeBean
import com.lidroid.xutils.BaseBean

@Keep
class AudiencesEntity : BaseBean(){

    var total: Int? = 0
    var offset: Int? = 0
    var more: Boolean? = false
    val list = arrayListOf<AuchorMeBean>()
}
