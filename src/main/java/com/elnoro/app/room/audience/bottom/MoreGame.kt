package com.elnoro.app.room.audience.bottom

import androidx.annotation.Keep
import com.bralefen.kotlin.Params
import com.lidroid.xutils.BaseBean

/** The games of the live room [liveId] shown in the more panel. */
class MoreGameParam(liveId: String) : Params() {
    init {
        map["liveId"] = liveId
    }
}

@Keep
class MoreGameEntitry : BaseBean() {
    val list: List<MoreGameList>? = null
}

/** One game tile: its name, its icon and the page it opens. */
@Keep
class MoreGameList(val title: String = "", val icon: String = "", val url: String = "")
