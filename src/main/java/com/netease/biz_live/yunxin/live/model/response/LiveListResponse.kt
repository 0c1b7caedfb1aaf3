/*
 * Holds one page of live rooms: a nullable list plus the end row and paging flags, which stay
 * false or 0 until set.
 */
package com.netease.biz_live.yunxin.live.model.response

import com.netease.yunxin.lib_live_room_service.bean.LiveInfo

class LiveListResponse {
    var list: List<LiveInfo>? = null

    var endRow: Int = 0
    var hasNextPage: Boolean = false
    var isFirstPage: Boolean = false
    var isLastPage: Boolean = false
    var hasPreviousPage: Boolean = false

}
