/*
 * Tracks a call's current answer state and keeps a timestamped history of states; any value except
 * NOT_ANSWER counts as answered.
 */
package com.elnoro.chat.callcommon

class AnswerStage(callId: String, uid: String, channel: String) {
    var answerState = AnswerState.NOT_ANSWER
    val stateTimes = ArrayList<AnswerStateTime>()

    fun recordState(state: AnswerState?) {
        // A null argument logs the current answerState again instead of a new state.
        val caseState = state ?: answerState
        stateTimes.add(AnswerStateTime(caseState, System.currentTimeMillis()))
    }

    fun isAnswered(): Boolean {
        return answerState != AnswerState.NOT_ANSWER
    }

    companion object
}
