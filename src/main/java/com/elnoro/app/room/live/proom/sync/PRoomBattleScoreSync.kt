/*
 * Declares only an empty companion object and holds no state or behaviour.
 */
package com.elnoro.app.room.live.proom.sync

/**
 * p房pk积分同步
 */
class PRoomBattleScoreSync {
    companion object
}
