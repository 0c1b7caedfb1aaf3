package com.elnoro.app.ktx

/**
 * Divides by 1000 and prints minutes:seconds, e.g. 125000 → 125 → "02:05"; minutes are not capped,
 * and negative input gives "".
 */
fun Long.formatDuration(): String {
    return when {
        this < 0 -> ""
        else -> {
            this.div(1000)
                .run {
                    "${this.div(60).pad()}:${this.rem(60).pad()}"
                }
        }
    }
}

/**
 * Only 0 to 9 get a leading zero.
 */
fun Long.pad() =
    when (this) {
        in 0L..9L -> "0$this"
        else -> "$this"
    }
