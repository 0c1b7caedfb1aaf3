/*
 * Holds a name resource id together with an optional key.
 */
package com.faceunity.ui.entity

data class MakeupCustomClassBean(
    val nameRes: Int,
    val key: String?
)
