/*
 * Plain holder for a category id and name; both are lateinit, so reading either before it is
 * assigned throws.
 */
package com.elnoro.user.entity

import androidx.annotation.Keep

@Keep
class CateInfo {
    lateinit var id: String
    lateinit var name: String
}
