/*
 * Groups a title, subtitle, one UserEntity and a list of wall entries, all nullable.
 */
package com.elnoro.chat.entity.scenefusion.freefriend

import com.elnoro.chat.entity.entity.UserEntity

data class FreeFriendEntity(
    val title: String?,
    val subtitle: String?,
    val intimacy_user_info: UserEntity?,
    val user_wall: List<FreeFriendUserWall>?
)
