/*
 * Holds the countdown's sync state, and @Keep stops code shrinking from renaming or removing it.
 * Only cover is a var, which DanceViewModel.upload sets in place, and timer_id supplies the id for
 * close and gift requests.
 */
package com.meltalio.roomdance

import androidx.annotation.Keep
import com.bralefen.bean.AuchorBean

@Keep
data class DanceSync(
    var cover: String? = "",//视频封面

    val end_at: String? = "0",//结束时间戳

    val gift: GiftIdBean?,

    val gift_sender: AuchorBean?,

    val relate_id: String?,

    val start_at: String?,

    /**
     * 定时器id
     **/
    val timer_id: String?,

    val timer_type: String?,

    val is_send_world_broadcast: Int = 0,

    val left_world_broadcast_times: Int = 0
) {
}
