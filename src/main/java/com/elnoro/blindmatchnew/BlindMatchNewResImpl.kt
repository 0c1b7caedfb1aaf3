/*
 * Supplies the gift icon and default stream card cover resource ids.
 */
package com.elnoro.blindmatchnew

object BlindMatchNewResImpl : BlindMatchResInterface {
    override fun getIconResId(): Int {
        return R.mipmap.live_icon_gift
    }

    override fun audioCoverRes(): Int = R.drawable.bg_chat_card_stream_default
}
