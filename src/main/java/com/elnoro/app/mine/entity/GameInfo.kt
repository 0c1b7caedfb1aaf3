/*
 * One game entry with its url, icon and title, each nullable.
 */
package com.elnoro.app.mine.entity

import androidx.annotation.Keep

@Keep
class GameInfo{
    val url: String? = ""
    val icon: String? = ""
    val title: String? = ""
}
