package com.elnoro.chat.roomlive.video

/**
 * Where the beauty resources stand: the anchor's engine is set up once they are PREPARED.
 */
enum class BeautyResState {
    PREPARING,
    PREPARED,
    FAILED
}
