/*
 * Collects each return-activity update from the blind box interface, writes its JSON form under
 * "key_return_activity" in returnActivityManager's mmkv store when that JSON is non-empty, and
 * then publishes the value to blindBoxViewModel.returnActivity.
 */
package com.elnoro.chat.blindbox

import com.engine.utils.JSONUtils
import com.elnoro.chat.returnactivity.ReturnActivityManager
import kotlinx.coroutines.flow.collect

suspend fun initReturnActivity(returnActivityManager: ReturnActivityManager, blindBoxViewModel: BlindBoxViewModel) {
    BlindBoxApp.instance.blindBoxInterface.observeReturnActivity().collect {
        JSONUtils.toJson(it)?.takeIf { it.isNotEmpty() }?.run {
            returnActivityManager.mmkv.value.encode("key_return_activity", this)
        }
        blindBoxViewModel.returnActivity.value = it
    }
}
