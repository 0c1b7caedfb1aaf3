package com.elnoro.app.room.audience.gamebanner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnoro.baselibrary.entity.CardsInfoEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The room's game banners, loaded once from the server's live_banner cards. */
class GameBannerViewModel : ViewModel() {
    val banners = MutableStateFlow<List<CardsInfoEntity>>(emptyList())

    fun fetch() {
        viewModelScope.launch {
            banners.value = fetchGameBanner()?.cards.orEmpty()
        }
    }
}
