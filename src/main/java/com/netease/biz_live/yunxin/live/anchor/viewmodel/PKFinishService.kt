/*
 * Sends PKReportParams as JSON to the pk/settlement path on the live host, reading no result.
 */
package com.netease.biz_live.yunxin.live.anchor.viewmodel

import com.bralefen.JsonPostService
import com.bralefen.network.HttpConstant

internal object PKFinishService : JsonPostService<Unit, PKReportParams>(
    "https://${HttpConstant.HOST_ELNORO_LIVE}/pk/settlement",
    {},
    Unit::class.java,
    method = 1
)
