/*
 * Pairs a feed entry with its author; both start null until assigned.
 */
package com.elnoro

import androidx.annotation.Keep

import com.bralefen.bean.AuchorBean

@Keep
class FeedList {
    var feed: YunXinList? = null
    var author: AuchorBean? = null
}
