package com.elnoro.app.room.live.main.bottom.pk.invite

/**
 * Told when the host taps invite on a host in the PK panel's lists.
 */
interface PkInviteListener {
    fun onInviteAnchorClicked(anchor: SealedPkAnchor.YunXinAnchor)
}
