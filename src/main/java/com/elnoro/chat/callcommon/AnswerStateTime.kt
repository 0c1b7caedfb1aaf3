/*
 * Pairs an answer state with the wall-clock millisecond time it was recorded.
 */
package com.elnoro.chat.callcommon

data class AnswerStateTime(
    val state: AnswerState,
    val time: Long
) {

    override fun toString(): String {
        return "AnswerStateTime(state=$state, time=$time)"
    }
}
