package com.elnoro.app.room.live.proom.sync

import com.elnoro.app.room.VersionedWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// 取出游戏列表中第一个类型为 T 的游戏
inline fun <reified T : GameItem> Flow<VersionedWrapper<ProomGame>>.mapGame(): Flow<T?> = map { wrapper ->
    wrapper.data.gameList.firstOrNull { it is T } as T?
}
