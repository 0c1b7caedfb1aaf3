/*
 * Wraps an optional Stream; as a plain class it gets no generated equals or copy.
 */
package com.elnoro.app.room.live

import androidx.annotation.Keep
import com.netease.yunxin.lib_live_room_service.bean.Stream

@Keep
class Agora(val stream: Stream?)
