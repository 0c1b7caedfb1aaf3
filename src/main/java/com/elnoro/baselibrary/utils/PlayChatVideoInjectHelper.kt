/*
 * Holds a settable PlayChatVideoInterface, which stays null until assigned, so callers must handle
 * its absence.
 */
package com.elnoro.baselibrary.utils

object PlayChatVideoInjectHelper {
    var playChatVideoInterface: PlayChatVideoInterface? = null
}
