/*
 * Names a PK winner by uid, which may be null.
 */
package com.netease.biz_live.yunxin.live.anchor.viewmodel

import androidx.annotation.Keep

@Keep
data class PkWinner(val uid: String?)
