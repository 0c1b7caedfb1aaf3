/*
 * Carries a PK scoring result; winner alone has no default, so every construction must pass it,
 * even as null.
 */
package com.netease.biz_live.yunxin.live.anchor.viewmodel

import androidx.annotation.Keep

@Keep
data class PkScores(

    val pk_record_id: String? = null,

    val is_finished: Boolean = false,

    val winner: PkWinner?,

    val ranks: List<PkRanks> = emptyList()
)
