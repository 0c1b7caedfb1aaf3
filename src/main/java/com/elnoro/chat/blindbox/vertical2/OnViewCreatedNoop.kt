/*
 * A suspending function with an empty body, so calling it has no effect.
 */
package com.elnoro.chat.blindbox.vertical2

suspend fun onViewCreatedNoop() {

}
