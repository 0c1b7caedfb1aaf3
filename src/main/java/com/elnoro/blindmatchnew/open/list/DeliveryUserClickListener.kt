package com.elnoro.blindmatchnew.open.list

import android.view.View

/**
 * A tap on a row's sender part: [kind] 0 is the say-hi button ([BlindDeliveryUserListener.onSayHiClick]),
 * 1 the avatar that opens the sender's page ([BlindDeliveryUserListener.onProfileClick]); the row's
 * position is read at the tap.
 */
class DeliveryUserClickListener(
    private val listener: BlindDeliveryUserListener,
    private val position: () -> Int,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) listener.onSayHiClick(position()) else listener.onProfileClick(position())
    }
}
