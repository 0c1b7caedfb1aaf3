/*
 * Handler taking a Unit payload after a user video is signed; its body does nothing.
 */
package com.elnoro.user

internal suspend fun onUserVideoSigned(data: Unit) {
}
