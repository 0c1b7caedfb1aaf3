/*
 * Carries the user id as parameters for FirstChargePopupService requests.
 */
package com.elnoro.app.charge.first

import com.bralefen.kotlin.ParamsAny

data class FirstChargePopupParams(val uid: String) : ParamsAny()
