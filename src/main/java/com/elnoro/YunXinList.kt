/*
 * Kept holder for a nullable watches string, declared read-only and starting null.
 */
package com.elnoro

import androidx.annotation.Keep

@Keep
class YunXinList{
    val watches :String?=null

}
