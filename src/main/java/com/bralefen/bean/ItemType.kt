/*
 * Open base class giving subclasses a mutable tagLinkType that starts at 0.
 */
package com.bralefen.bean

import androidx.annotation.Keep

@Keep
open class ItemType() {

    open var tagLinkType: Int = 0
}
