/*
 * A check that decides whether an amount is shown for a given id.
 */
package com.bralefen

interface PropInterface {
    fun isShowAmount(id: String): Boolean
}
