/*
 * Check parameters carrying process bitness as "bit": "64" or "32".
 */
package com.elnoro.app.upgrade

import com.bralefen.kotlin.Params

data class UpgradeParam(val is64Bit: Boolean) : Params(){

    init {
        map["bit"] = if (is64Bit) "64" else "32"
    }

}
