/*
 * Keeps the fragment's message flow in a view model.
 */
package com.elnoro.chat.room.web

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.Flow

/**
 * room web viewmodel
 */
class RoomWebViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Null when no provider is found; set in onCreate.
     */
    var messageFlow: Flow<WebMsg>? = null
}
