/*
 * Binds the share-room endpoint on the living host to these params; its parser ignores the
 * response and always returns an empty result.
 */
package com.elnoro.app.room.audience

import com.bralefen.LiveServiceNetX
import com.bralefen.network.HttpConstant

object LiveShareService :
    LiveServiceNetX<LiveShareResult, LiveShareParams>(
        url = "https://${HttpConstant.HOST_LIVING}/Live/shareRoom",
        parse = { LiveShareResult(Unit) },
        classInfo = LiveShareResult::class.java
    )
