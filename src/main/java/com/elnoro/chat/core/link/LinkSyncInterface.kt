/*
 * Exposes link sync actions (link, prepare, end) as a Flow.
 */
package com.elnoro.chat.core.link

import kotlinx.coroutines.flow.Flow

/**
 * 同步命令
 *
 */
interface LinkSyncInterface {
    fun actions(): Flow<LinkSyncAction>
}
