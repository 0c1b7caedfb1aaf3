/*
 * Holds the banner cards as a state flow and fills them once from the suspending fetch in the view
 * model's scope.
 */
package com.elnoro.uichat.gamebanner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnoro.baselibrary.entity.CardsEntity
import com.elnoro.baselibrary.entity.CardsInfoEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class GameBannerViewModel : ViewModel() {
    val cards = MutableStateFlow(listOf<CardsInfoEntity>())

    fun loadBanners(position: String) {
        // Cards already loaded skip the request, but an empty result, including a failed fetch,
        // lets the next call retry.
        if (cards.value.isNotEmpty()) return
        viewModelScope.launch {
            val response: CardsEntity? = fetchGameBanner(position)
            cards.value = response?.cards.orEmpty()
        }
    }
}
