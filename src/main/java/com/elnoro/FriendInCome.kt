/*
 * Wraps an optional FriendMainData payload in a BaseBean-derived response object.
 */
package com.elnoro

import androidx.annotation.Keep

import com.lidroid.xutils.BaseBean

@Keep
class FriendInCome(
    val friend_main: FriendMainData? = null
) : BaseBean()
