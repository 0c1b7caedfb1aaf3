/*
 * Holds a settable PayInterface, which stays null until assigned, so callers must handle its
 * absence.
 */
package com.elnoro.baselibrary.utils

object PayInjectHelper {
    var payInterface: PayInterface? = null
}
