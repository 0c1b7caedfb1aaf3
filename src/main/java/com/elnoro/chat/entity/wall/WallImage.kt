package com.elnoro.chat.entity.wall

/**
 * 墙的具体数据
 */

data class WallImage(
    var uniqId: String? = null,
    var img: String? = null,
    var path: String? = null,
    var coverLevelLabel:String? = null,
    var coverLevel:Int = 0,
    var coverShow:Int = 0,
    var coverClick:Int = 0,
    var coverTipsFlag:Int = 0,
    var auditStatus:Int = 0

)
