/*
 * Carries the link room id for an End link sync action.
 */
package com.elnoro.chat.core.link

data class EndLinkMsg(val link_room_id: String)
