/*
 * Stages of answering a call, from NOT_ANSWER through to the first frame.
 */
package com.elnoro.chat.callcommon

enum class AnswerState {
    NOT_ANSWER,

    ANSWERED,

    ANSWER_SC,

    PREPARE,

    JOIN_CHAT_ROOM,

    JOIN_CHANNEL,

    REPORT_JOIN,

    PREPARE_RESULT,

    LINK,

    FIRST_FRAME
}
