/*
 * Ignores any gift pickup response, since the body is empty.
 */
package com.elnoro.user

import com.elnoro.chat.entity.entity.Response

fun onPickupGiftResult(response: Response<*>) {
}
