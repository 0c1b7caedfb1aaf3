/*
 * Names four audio states, from NORMAL through recording and its end to playing.
 */
package com.elnoro.user

enum class AudioState {
    NORMAL,
    RECORDING,
    RECORDEND,
    PLAYING,
}
