/*
 * Keep-annotated holder for a backpack item id, a count and a gift id, all nullable and mutable,
 * built from a BackpackItem.
 */
package com.bralefen.yuewan.gift.backpack.clustersend.bean

import androidx.annotation.Keep

import com.bralefen.detail.gift.model.backpack.BackpackItem

@Keep
data class MultiItemBean constructor(var item_id: Long?, var num: Int?, var gift_id: String?) {

    companion object {
        @JvmStatic
        fun transform(bean: BackpackItem): MultiItemBean {
            // num takes the item's clusterSendCount rather than any other count field.
            return MultiItemBean(bean.item_id, bean.clusterSendCount, bean.gift_id)
        }

    }

}
