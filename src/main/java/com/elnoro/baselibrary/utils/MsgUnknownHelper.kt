/*
 * Holds the MsgUnknownInterface; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package com.elnoro.baselibrary.utils

object MsgUnknownHelper {
    lateinit var msgUnknownInterface: MsgUnknownInterface
}
