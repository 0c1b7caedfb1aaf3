/*
 * Implements ImageResize by returning the given URL unchanged, without any resizing.
 */
package com.elnoro.staggered.feed

object SimpleImageResize :ImageResize{
    override fun resizeImage(url: String): String {
        return url
    }
}
