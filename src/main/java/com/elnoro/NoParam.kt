/*
 * Provides one shared, empty Params instance for services whose requests take no arguments.
 */
package com.elnoro

import com.bralefen.kotlin.Params

object NoParam : Params() {
}
