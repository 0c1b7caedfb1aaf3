/*
 * Keeps every value except empty strings; all non-string values pass.
 */
package com.bralefen

fun paramsFilter(value: Any): Boolean {
    if (value is String) {
        return value.isNotEmpty()
    }
    return true
}
