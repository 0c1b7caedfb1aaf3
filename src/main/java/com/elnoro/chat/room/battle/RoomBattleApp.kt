package com.elnoro.chat.room.battle

/**
 * Room battle 模块的对外入口，[impl] 需在使用前设置。
 */
object RoomBattleApp {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var impl: RoomBattleInterface
}
