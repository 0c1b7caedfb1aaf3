/*
 * Enumerates four audio states: normal, recording, recording ended and playing.
 */
package com.elnoro.uichat

enum class AudioState {
    NORMAL, RECORDING, RECORDEND, PLAYING
}
