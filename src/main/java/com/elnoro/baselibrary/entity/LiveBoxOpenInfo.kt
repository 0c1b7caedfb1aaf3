/*
 * Holds four nullable strings, each defaulting to empty when omitted.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep

@Keep
data class LiveBoxOpenInfo(val icon: String? = "", val amount_text: String? = "", val show_text: String? = "", val tips: String? = "")
