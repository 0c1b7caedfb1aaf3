/*
 * Sends PK report parameters to one of three service objects (start, finish or end) and logs
 * through LivingLog which branch of the returned result was taken; nothing is returned to the
 * caller.
 */
package com.netease.biz_live.yunxin.live.anchor.viewmodel

import com.bralefen.utils.LivingLog

internal class PkReporter{
    /**
     * These are references to the service objects themselves, with no new instance per report;
     * each report method uses exactly one of them.
     */
    private val pkStartService = PKStartService

    private val pkFinishService = PKFinishService

    private val pkEndService = PKEndService

    fun reportEnd(reportParams: PKReportParams) {
        pkEndService.run(reportParams) {
            // either runs its first lambda on the failure side and its second on success; neither
            // lambda reads the value, so the outcome only produces a debug log line.
            it.either({
                LivingLog.d(TAG, "reportstart failed")
            }, {
                LivingLog.d(TAG, "reportstart success")
            })
        }
    }

    fun reportFinish(reportParams: PKReportParams) {
        pkFinishService.run(reportParams) {
            it.either({
                LivingLog.d(TAG, "reportstart failed")
            }, {
                LivingLog.d(TAG, "reportstart success")
            })
        }
    }

    fun reportStart(reportParams: PKReportParams) {
        pkStartService.run(reportParams) {
            it.either({
                LivingLog.d(TAG, "reportstart failed")
            }, {
                LivingLog.d(TAG, "reportstart success")
            })
        }
    }

    companion object {
        private const val TAG = "PkReporter"
    }
}
