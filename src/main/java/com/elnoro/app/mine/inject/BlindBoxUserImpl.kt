/*
 * Forwards blind-box user events: scene scores to BlindBoxScoreManager, messaged uids into the
 * say-hi history.
 */
package com.elnoro.app.mine.inject

import com.elnoro.blindmatchnew.open.sayhi.SayHiHistory
import com.elnoro.blindmatchnew.open.score.BlindBoxScoreManager
import com.elnoro.blindmatchnew.open.score.BlindBoxScoreScene
import com.elnoro.user.BlindBoxUserHandler

object BlindBoxUserImpl : BlindBoxUserHandler {

    override fun handleScoreScene(scene: BlindBoxScoreScene, uid: String) {
        BlindBoxScoreManager.addBlindBoxScore(scene, uid)
    }

    override fun handleMessage(uid: String) {
        SayHiHistory.sayHiSet.add(uid)
        // Persists the whole set, comma-joined, under the key from getHistoryKey() after each add.
        SayHiHistory.store.put(SayHiHistory.getHistoryKey(), SayHiHistory.sayHiSet.joinToString(","))
    }
}
