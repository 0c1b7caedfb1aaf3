package com.elnoro.uichat

/** Ids for new quick messages: each one above the last handed out, so two never share an id. */
object ShortcutsIdEnum {
    private var lastId = 0L

    @Synchronized
    fun getMaxId(): Long {
        lastId = maxOf(lastId + 1, System.currentTimeMillis())
        return lastId
    }
}
