/*
 * Formats an AnswerStateTime as its state name, a colon, and its millisecond time.
 */
package com.elnoro.chat.callcommon

private class AnswerStageStateInfo : Function1<AnswerStateTime, Any> {
    override fun invoke(it: AnswerStateTime): String {
        return "${it.state}:${it.time - 0}"
    }
}
