package com.elnoro.app.room.audience.music

import com.elnoro.app.room.audience.music.playlist.PlayListItem

// 将正在播放的歌曲播放状态清空
private val ClearPlayingLambda = { i: Int, item: PlayListItem -> if (item.playing) item.copy(playing = false) else item }
