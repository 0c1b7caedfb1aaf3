/*
 * Sends PKReportParams as JSON to the pk/finish path on the live host, reading no result.
 */
package com.netease.biz_live.yunxin.live.anchor.viewmodel

import com.bralefen.JsonPostService
import com.bralefen.network.HttpConstant

internal object PKEndService : JsonPostService<Unit, PKReportParams>(
    "https://${HttpConstant.HOST_ELNORO_LIVE}/pk/finish",
    {},
    Unit::class.java,
    method = 1
)
