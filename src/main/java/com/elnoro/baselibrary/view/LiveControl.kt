/*
 * Keep-annotated data holder carrying one optional uid, null by default.
 */
package com.elnoro.baselibrary.view

import androidx.annotation.Keep

@Keep
data class LiveControl(
        val uid : String? = null
)
