/*
 * Pairs an experience amount with a level, its name and its charm name; every field may be null.
 */
package com.bralefen.bean

import androidx.annotation.Keep

@Keep
data class LevelExpConfig(val exp: Long? = 0,
                          val level: Int? = 0,
                          val name: String? = "",
                          val charm_name: String? = "") {

    /**
     * Null fields show up as "null" in this summary.
     */
    override fun toString(): String {
        return "exp:$exp , level:$level , name:$name , charm_name:$charm_name"
    }
}
