/*
 * Wraps a nullable list of HearbeatGift entries in a BaseBean subclass.
 */
package com.elnoro.chat.entity.entity

import com.lidroid.xutils.BaseBean

import androidx.annotation.Keep

@Keep
data class HearbeatGiftEntity (
    val list: List<HearbeatGift>? = null

) : BaseBean()
