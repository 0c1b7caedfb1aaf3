/*
 * Holds one page of followed users with more and offset paging state, plus a flag for whether
 * reminders are forbidden.
 */
package com.elnoro.app.mine.entity

import androidx.annotation.Keep
import com.bralefen.bean.AuchorMeBean
import com.lidroid.xutils.BaseBean

@Keep
class FollowEntity : BaseBean(){
    val is_remind_forbidden: Boolean=false

    val more: Boolean = false

    val offset: String? = null

    val users = arrayListOf<AuchorMeBean>()
}
