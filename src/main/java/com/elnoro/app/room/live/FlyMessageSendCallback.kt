/*
 * When the backpack reports a fly-message send succeeded, launches SendFlyMessageBlock with the
 * message in the view model's coroutine scope.
 */
package com.elnoro.app.room.live

import androidx.lifecycle.viewModelScope
import com.bralefen.detail.gift.LiveBackpackManager
import kotlinx.coroutines.launch

class FlyMessageSendCallback(val viewModel: ElnoroLiveViewModel, val message: String) : LiveBackpackManager.SendFlyCallBack {
    override fun onSuccess() {
        viewModel.viewModelScope.launch(block = SendFlyMessageBlock(viewModel, message))
    }

}
