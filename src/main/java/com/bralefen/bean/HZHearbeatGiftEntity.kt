/*
 * Wraps an optional HZHearbeatGift list, null by default, as a BaseBean.
 */
package com.bralefen.bean

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean

@Keep
data class HZHearbeatGiftEntity(val list: List<HZHearbeatGift>? = null) : BaseBean() {
}
