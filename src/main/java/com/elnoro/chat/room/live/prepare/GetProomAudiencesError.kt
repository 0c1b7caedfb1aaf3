/*
 * An error callback that accepts an error number and does nothing with it.
 */
package com.elnoro.chat.room.live.prepare

class GetProomAudiencesError: Function1<Int, Unit> {
    override fun invoke(errno: Int) {
    }
}
