/*
 * Holds the injected chat implementations as mutable nullable slots; each stays null until
 * assigned, so callers must handle null.
 */
package com.elnoro.uichat

object ChatInjectHelper {
    var audioInterface: ChatAudioInterface? = null
    var videoInterface: ChatVideoInterface? = null
    var userInterface: ChatUserInterface? = null
    var giftInterface: ChatGiftInterface? = null
    var messageTokenProvider: MessageTokenProvider? = null
    var buildCodeTokenProvider: BuildCodeTokenProvider? = null
}
