/*
 * Sends a blind box interaction request for a scene and target, skipping targets already confirmed
 * or still pending. Confirmed targets live in one set per scene, and in-flight ones in a pending
 * set. In addBlindBoxScore, every access to these sets is guarded by the pending set's lock. The
 * request runs on the IO dispatcher in GlobalScope, and its success callback records the target.
 */
package com.elnoro.blindmatchnew.open.score

import com.bralefen.utils.LivingLog
import com.elnoro.chat.entity.activity.ActivityService
import com.elnoro.chat.entity.activity.ActivityServiceCreator
import com.elnoro.chat.entity.entity.launchService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object BlindBoxScoreManager {

    // 已增加分数的人，定义在BlindBoxScoreScene中
    val infoTargets = mutableSetOf<String>()
    val followTargets = mutableSetOf<String>()
    val chatTargets = mutableSetOf<String>()
    /**
     * Entries look like "CHAT/abc" for scene CHAT and target abc. A false result from add means a
     * request for that pair is already in flight.
     */
    private val pending = mutableSetOf<String>()

    private val activityService: ActivityService = ActivityServiceCreator.service

    fun addBlindBoxScore(scene: BlindBoxScoreScene, target: String) {
        // A target whose request is still pending counts as added too.
        val hasAdded = synchronized(pending) { getTargets(scene).contains(target) || !pending.add("${scene.name}/$target") }
        LivingLog.d("BlindBoxScore", "addBlindBoxScore,scene:${scene.name},target:$target,hasAdded:$hasAdded")
        if (hasAdded) return

        GlobalScope.launch(Dispatchers.IO) {
            launchService({
                activityService.blindBoxActive(target, scene.label)
            }, {
                // Recorded only on success; after a failure a later call tries again.
                synchronized(pending) { getTargets(scene).add(target) }
            })
            synchronized(pending) { pending.remove("${scene.name}/$target") }
        }
    }

    /**
     * Each scene has its own set, so an INFO entry for a target does not block a FOLLOW request
     * for the same target.
     */
    fun getTargets(scene: BlindBoxScoreScene) = when (scene) {
        BlindBoxScoreScene.INFO -> infoTargets
        BlindBoxScoreScene.FOLLOW -> followTargets
        BlindBoxScoreScene.CHAT -> chatTargets
    }

}
