/*
 * Single shared parameter object for the charge status request.
 */
package com.elnoro.app.charge

import com.bralefen.kotlin.ParamsAny

object ChargeStatusParams : ParamsAny()
