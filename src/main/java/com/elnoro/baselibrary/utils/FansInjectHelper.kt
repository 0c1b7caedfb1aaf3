/*
 * Holds a settable FansInterface, which stays null until assigned, so callers must handle its
 * absence.
 */
package com.elnoro.baselibrary.utils

object FansInjectHelper {
    var fansInterface: FansInterface? = null
}
