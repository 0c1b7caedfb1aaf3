/*
 * One page of MembersBean entries with a more flag and an offset, extending BaseBean.
 */
package com.bralefen.bean

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean

@Keep
data class MembersListBean(
    val list: MutableList<MembersBean>? = null, val more: Boolean = false, val offset: Int = 0
) : BaseBean()
