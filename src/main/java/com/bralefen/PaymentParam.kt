/*
 * Parameter map base that presets key "f" to "android_new" in every instance.
 */
package com.bralefen

import com.bralefen.kotlin.ParamsAny

open class PaymentParam : ParamsAny() {

    init {
        map["f"] = "android_new"
    }
}
