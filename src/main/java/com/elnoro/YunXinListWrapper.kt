/*
 * Page of feeds, with more defaulting to false and offset to 0.
 */
package com.elnoro

import androidx.annotation.Keep

@Keep
class YunXinListWrapper  {
    var feeds: List<FeedList>? = null
    var more : Boolean = false
    var offset: Int = 0
}
