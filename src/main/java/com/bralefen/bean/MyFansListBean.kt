/*
 * One page of MyFansInfoBean entries, together with the more flag and offset returned with it.
 */
package com.bralefen.bean

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean

@Keep
data class MyFansListBean(
    val list: List<MyFansInfoBean>? = null,
    val more: Boolean = false,
    val offset: Int = 0
) : BaseBean()
