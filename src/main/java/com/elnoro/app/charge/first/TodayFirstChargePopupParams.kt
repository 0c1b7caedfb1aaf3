/*
 * Empty parameter type for TodayFirstChargePopupService.
 */
package com.elnoro.app.charge.first

import com.bralefen.kotlin.ParamsAny

object TodayFirstChargePopupParams : ParamsAny()
