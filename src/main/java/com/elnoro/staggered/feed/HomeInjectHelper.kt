package com.elnoro.staggered.feed

/**
 * The host app's hooks for the feed pages. The host clears them when its page goes away.
 */
object HomeInjectHelper {
    var feedInterface: FeedInterface? = null

    /**
     * Data the host hands to the feed pages.
     */
    var injectData: Any? = null
}
