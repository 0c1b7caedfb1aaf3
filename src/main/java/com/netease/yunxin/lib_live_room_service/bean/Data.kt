/*
 * Groups an anchor, live data and a yun_xin payload whose type the caller chooses.
 */
package com.netease.yunxin.lib_live_room_service.bean

class Data<T> {
    var anchor: LiveUser? = null
    var live: LiveData? = null
    var yun_xin: T? = null
}
