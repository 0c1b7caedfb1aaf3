/*
 * Keep-annotated holder for a nullable list of nullable LiveControl entries.
 */
package com.elnoro.baselibrary.view

import androidx.annotation.Keep

@Keep
data class LiveControlSync(
        val controllers : List<LiveControl?>? = null
)
