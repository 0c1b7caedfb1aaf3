/*
 * Holds a contact's avatar, uid and name, with an optional avatar frame.
 */
package com.elnoro.uichat

data class ContactUser(
    val avatar: String,
    val uid: String,
    val name: String,
    val avatarFrame: String?,
)
