package com.elnoro.app.room.live

import kotlinx.coroutines.CoroutineScope

/** Once the fly message is paid for, sends it into the host's room. */
class SendFlyMessageBlock(val viewModel: ElnoroLiveViewModel, val message: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sendFlyMsg(message)
    }
}
