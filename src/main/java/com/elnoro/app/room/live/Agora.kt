package com.elnoro.app.room.live

import androidx.annotation.Keep

/**
 * stream may be null, so callers must check it before use.
 */
@Keep
class Agora(val stream: Stream?)
