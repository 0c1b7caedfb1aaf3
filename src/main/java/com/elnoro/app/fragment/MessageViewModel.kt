/*
 * Exposes one observable string state for the recent-contact conversation window, starting from a
 * fixed string value; the companion object is empty.
 */
package com.elnoro.app.fragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class MessageViewModel(app: Application) : AndroidViewModel(app) {
    //会话窗口状态
    val recentContact = MutableStateFlow("recent_contact")


    companion object {

    }

}
