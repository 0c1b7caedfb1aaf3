/*
 * Holds one shared AppLogInterface; reading mInterface before assigning it throws.
 */
package com.bralefen.user

object AppLogImpl {
    lateinit var mInterface: AppLogInterface

}
