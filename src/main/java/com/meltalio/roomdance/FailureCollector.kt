/*
 * Shows a toast for each non-null failure, using a fixed fallback text when the failure has no
 * message.
 */
package com.meltalio.roomdance

import com.bralefen.kotlin.Failure
import com.elnoro.baselibrary.utils.FansInjectHelper
import com.elnoro.baselibrary.utils.ToastExt
import kotlinx.coroutines.flow.FlowCollector

        /** 失败提示；错误码 2202 时交由 FansInterface 处理。 */
        class FailureCollector(private val fragment: DanceFragment) : FlowCollector<Failure?> {
        override suspend fun emit(value: Failure?) {
            value?.let {
                ToastExt.show(it.failureMsg ?: "送礼失败")
                // errNo is text, so a non-numeric code never matches; if fansInterface is null, no
                // dialog is shown.
                if (it is Failure.FailureWrapper && it.errNo.toIntOrNull() == 2202) {
                    FansInjectHelper.fansInterface?.showFansDialog(fragment.requireActivity(), it.httpError)
                }
            }
        }
    }
