package com.elnoro.uichat.entity

data class UserTopEntity(var unreadCount: Int = 0, var online: Boolean = false) {

}
