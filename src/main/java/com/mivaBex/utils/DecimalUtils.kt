package com.mivaBex.utils

import kotlin.math.abs

object DecimalUtils {
    /** Whether two beauty values are the same to within 0.01. */
    fun isEqual(a: Double, b: Double): Boolean = abs(a - b) < 0.01
}
