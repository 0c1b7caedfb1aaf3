/*
 * Video settings as a value: width, height, fps and rate, with equality and hashing over all four
 * fields.
 */
package com.elnoro.chat.roomlive.video

class VideoConfig(
    val width: Int,
    val height: Int,
    val fps: Int,
    val rate: Int,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VideoConfig) {
            return false
        }
        if (width != other.width) {
            return false
        }
        if (height != other.height) {
            return false
        }
        if (fps != other.fps) {
            return false
        }
        if (rate != other.rate) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Worked example: width 720, height 1280, fps 15, rate 1000 give 720, then 23600, then
        // 731615, then 22681065.
        var result = width
        result = 31 * result + height
        result = 31 * result + fps
        result = 31 * result + rate
        return result
    }

    override fun toString(): String {
        return "VideoConfig(width=$width, height=$height, fps=$fps, rate=$rate)"
    }
}
