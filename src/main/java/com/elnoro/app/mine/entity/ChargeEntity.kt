/*
 * Describes one recharge pack, and filterByRmb narrows a pack list to a set of allowed rmb values.
 */
package com.elnoro.app.mine.entity

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean

/**
 * 功能描述：充值封装实体
 */
@Keep
class ChargeEntity (
    /***
     * 会员/VIP会员 id
     */

    var pack_id: String? = "",

    /***
     * 会员/VIP会员 名称
     */
    var pack_name: String? = "",

    /***
     * 金币
     */
    var amount: Int? = 0,

    /***
     * 元
     */
    var rmb: String? = "",

    /***
     * VIP会员说明
     */
    var pack_desc: String? = "",

    /***
     * 是否选中
     */
    var isSele: Boolean? = false,
    val first_info: FirstInfoBean?=null

) : BaseBean() {

    /**
     * 是否显示充值图标
     */
    var showChargeIcon:Boolean = false
    }

/**
 * If rmbAllowed is empty, returns origin itself. Otherwise returns a new list of the packs whose
 * rmb exactly equals an allowed string, in origin order. For example, with allowed ["6"], a pack
 * with rmb "6.00" is dropped, and a null rmb never matches.
 */
fun filterByRmb(origin: List<ChargeEntity>, rmbAllowed: List<String>): List<ChargeEntity> {
    return if (rmbAllowed.isNotEmpty()) {
        val items = mutableListOf<ChargeEntity>()
        origin.forEach {
            if (rmbAllowed.contains(it.rmb)) {
                items.add(it)
            }
        }
        items
    } else {
        origin
    }
}
