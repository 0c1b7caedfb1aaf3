/*
 * A BaseBean subclass carrying one certify_id string, empty by default.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean

@Keep
data class CreateFaceEntity(
    val certify_id: String? = ""
) : BaseBean()
