/*
 * Event holding a send result code, the sent items and gift ids, and a changeable anchor uid.
 */
package com.bralefen.yuewan.gift.backpack.clustersend.bean

class ClusterSendEvent constructor(
    val result: Int,
    val items: List<MultiItemBean>,
    val gift_ids: List<String>,
    var anchorUid: String?
) {

    companion object {
        const val STATE_SUCCESS = 0
        const val STATE_FAIL = 1
        const val STATE_CANCEL = 2
    }
}
