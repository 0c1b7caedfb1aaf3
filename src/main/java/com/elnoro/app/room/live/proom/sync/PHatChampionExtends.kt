/*
 * Holds hat rules, with a copy sorted by ascending score computed once.
 */
package com.elnoro.app.room.live.proom.sync

import androidx.annotation.Keep

@Keep
data class PHatChampionExtends(
    val rules: List<PHatChampionExtendsRules>?
) {
    val sortedRules by lazy {
        rules?.sortedBy { r -> r.score }
    }
}
