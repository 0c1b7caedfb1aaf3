/*
 * Declares one operation that turns an image URL into the URL to load.
 */
package com.elnoro.staggered.feed

interface ImageResize {

    fun resizeImage(url :String):String
}
