/*
 * Checks AnswerStage's step log. Once answerState is ANSWERED, recordState(null) logs that current
 * state, and later calls append their given step in order without changing answerState.
 */
package com.elnoro.chat.callcommon

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AnswerStageTest {

    @Test
    fun answeredCallRecordsItsPrepareSteps() {
        val stage = AnswerStage("1001", "2002", "77")
        assertFalse(stage.isAnswered())

        stage.answerState = AnswerState.ANSWERED
        // Passing null logs the current answerState, which here is ANSWERED.
        stage.recordState(null)
        stage.recordState(AnswerState.JOIN_CHAT_ROOM)
        stage.recordState(AnswerState.JOIN_CHANNEL)

        assertTrue(stage.isAnswered())
        assertEquals(
            listOf(AnswerState.ANSWERED, AnswerState.JOIN_CHAT_ROOM, AnswerState.JOIN_CHANNEL),
            stage.stateTimes.map { it.state }
        )
        // recording a step never moves the answer state itself
        assertEquals(AnswerState.ANSWERED, stage.answerState)
    }
}
