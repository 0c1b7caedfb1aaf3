/*
 * Callback contract for plain text messages and for score scenes tied to a team code.
 */
package com.elnoro.user

import com.elnoro.blindmatchnew.open.score.BlindBoxScoreScene

interface BlindBoxUserHandler {
    fun handleMessage(message : String)

    fun handleScoreScene(scene : BlindBoxScoreScene, teamCode : String)
}
