/*
 * Groups an id, a status that defaults to 1, and nullable lists of stages, choose results and
 * matches.
 */
package com.elnoro.chat.entity.proom

data class PHeartLiveSyncEntity(
        val id:String? = "",
        val status:Int = 1,
        val stages:List<StagesEntity>? = null,
        val choose_result:List<ChooseResultEntity>? = null,
        val match:List<MatchEntity>? = null
)
