/*
 * Holds one nullable img string, an entry of FreeFriendEntity.user_wall.
 */
package com.elnoro.chat.entity.scenefusion.freefriend

data class FreeFriendUserWall(
    val img: String?,
)
