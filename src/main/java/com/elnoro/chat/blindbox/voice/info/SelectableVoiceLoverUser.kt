package com.elnoro.chat.blindbox.voice.info

import com.elnoro.chat.blindbox.voice.VoiceLoveUser

//声鉴用户信息
data class SelectableVoiceLoverUser(val voiceLoverUser: VoiceLoveUser,val selectLabel:Int)
