package com.elnoro.app.room.live.main.bottom.pk.invite

import com.bralefen.LiveServiceNetX
import com.bralefen.kotlin.Params
import com.bralefen.network.HttpConstant
import com.engine.utils.JSONUtils

data class PkAnchorListParams(val liveId: String) : Params() {
    init {
        map["live_id"] = liveId
    }
}

class PkAnchorListResult(val list: List<SealedPkAnchor.YunXinAnchor>?)

/**
 * The live hosts the PK panel's tabs offer to invite: the ones the host follows (friendList) or
 * the others (recommendList).
 */
class PkAnchorListService(path: String) : LiveServiceNetX<PkAnchorListResult, PkAnchorListParams>(
    "https://${HttpConstant.HOST_LIVING}/pk/linkPk/$path",
    { JSONUtils.fromJson(it.toString(), PkAnchorListResult::class.java) },
    PkAnchorListResult::class.java
) {
    companion object {
        @JvmField
        val friend = PkAnchorListService("friendList")

        @JvmField
        val recommend = PkAnchorListService("recommendList")
    }
}
