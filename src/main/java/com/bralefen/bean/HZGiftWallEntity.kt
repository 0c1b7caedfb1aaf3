/*
 * Splits gifts into received and unreceived lists, both nullable, and extends BaseBean.
 */
package com.bralefen.bean

import com.lidroid.xutils.BaseBean

data class HZGiftWallEntity(var received_list: List<HZGiftEntity>? = null,
                            var unreceived_list: List<HZGiftEntity>? = null) :BaseBean()
