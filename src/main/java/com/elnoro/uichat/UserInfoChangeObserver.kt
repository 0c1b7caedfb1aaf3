package com.elnoro.uichat

import androidx.lifecycle.viewModelScope
import com.netease.nim.uikit.api.model.user.UserInfoObserver
import kotlinx.coroutines.launch

/** Reloads the other user's profile when the chat kit reports it changed. */
class UserInfoChangeObserver(private val viewModel: ElnoroMessageViewModel) : UserInfoObserver {
    override fun onUserInfoChanged(accounts: List<String>?) {
        if (accounts?.contains(viewModel.otherUid) == true) {
            viewModel.viewModelScope.launch { viewModel.getUserInfo() }
        }
    }
}
