/*
 * Game item that picks a hat for a score from its optional rules, scanning them in ascending score
 * order.
 */
package com.elnoro.app.room.live.proom.sync

import androidx.annotation.Keep
import com.bralefen.LivingLog

@Keep
data class PHatChampion(
    override val name: String,
    override val key: String,
    override val id: String,
    override val started_at: String,
    val extends: PHatChampionExtends?
) : GameItem() {

    /**
     * Returns the hat of the highest-scoring rule whose score does not exceed [score].
     */
    fun findHat(score: Int): String? {
        val sortedRules = extends?.rules?.sortedBy { r -> r.score }.orEmpty()
        var hat: String? = null

        sortedRules.forEach {
            // Example: rules 10→a and 20→b give a for score 15 and null for score 5.
            if (score < it.score) {
                return hat
            }
            hat = it.hat
        }
        // Logged only when no rule's score exceeds score.
        LivingLog.d("findHat", "score:$score,hat:$hat")
        return hat
    }
}
