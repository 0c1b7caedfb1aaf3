/*
 * Carries the user id as parameters for UserFirstItemService requests.
 */
package com.elnoro.app.charge.first

import com.bralefen.kotlin.ParamsAny

data class UserFirstParams(val uid: String) : ParamsAny()
