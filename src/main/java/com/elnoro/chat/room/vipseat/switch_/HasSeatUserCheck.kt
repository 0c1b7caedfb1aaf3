/*
 * Exposes the fragment listener's hasSeatUser as a function, giving false when no listener exists.
 */
package com.elnoro.chat.room.vipseat.switch_

internal class HasSeatUserCheck(val fragment : VipSeatSwitchFragment) : Function0<Boolean> {

    override fun invoke(): Boolean {
        return fragment.listener?.hasSeatUser() == true
    }

}
