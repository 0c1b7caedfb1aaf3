package com.elnoro.app.room.live.wish.gift

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralefen.kotlin.Failure
import com.meltalio.roomwish.WishSyncBean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The wish gift panel (and the dance room's gift pages): the wishable gifts in pages by tab, the
 * gift and count picked, and opening the wish.
 */
class WishGiftViewModel : ViewModel() {

    var anchor = ""

    val pages = MutableStateFlow<List<WishGiftPage>>(emptyList())
    /** The tab titles in order; a page belongs to the tab of its title. */
    var tabKeys: List<String> = emptyList()
    val tabTitles = MutableStateFlow<List<String>>(emptyList())
    val selectedTab = MutableStateFlow(0)
    val selectedPage = MutableStateFlow(0)

    /** The counts offered; an entry of zero or less asks for a count. */
    val numList = MutableStateFlow<List<Int>>(emptyList())
    val numListVisible = MutableStateFlow(false)
    val selectedCount = MutableStateFlow(1)
    val inputDefault: String get() = selectedCount.value.toString()

    /** Which wish of the day the next one is, and what opening it costs (-1 until loaded). */
    val wishTimes = MutableStateFlow(-1)
    val openCost = MutableStateFlow(-1)
    val beanBalance = MutableStateFlow(0L)
    /** The wish just opened. */
    val wishOpened = MutableStateFlow<WishSyncBean?>(null)
    val failures = MutableStateFlow<Failure?>(null)

    // The dance room's gift pages read the same state under these names.
    val giftList: StateFlow<List<WishGiftPage>> get() = pages
    val currentPage: StateFlow<Int> get() = selectedPage
    val pageChanged: StateFlow<Int> get() = selectedPage
    val failure: StateFlow<Failure?> get() = failures

    fun setOwnerId(id: String) {
        anchor = id
    }

    fun load(refresh: Boolean) {
        if (refresh || pages.value.isEmpty()) fetchWishGift()
    }

    fun selectPage(position: Int) {
        selectedPage.value = position
    }

    fun fetchWishGift() {
        viewModelScope.launch {
            WishGiftService.giftList().either({ failures.value = it }) { list ->
                val tabs = list.tabs.orEmpty()
                tabKeys = tabs.map { it.title.orEmpty() }
                pages.value = tabs.flatMap { tab ->
                    tab.gifts.orEmpty().chunked(PAGE_SIZE).map { WishGiftPage(tab.title.orEmpty(), it) }
                }
                tabTitles.value = tabKeys
                numList.value = list.nums.orEmpty()
                wishTimes.value = list.wish_times
                openCost.value = list.open_cost
                beanBalance.value = list.balance
            }
        }
    }

    /** The custom count replaces the one picked from the list, which closes. */
    fun resetWishNum() {
        numListVisible.value = false
    }

    /** Picks the gift at [itemIndex] of page [pageIndex]; only one gift is picked at a time. */
    fun onWishItemClick(pageIndex: Int, itemIndex: Int) {
        pages.value = pages.value.mapIndexed { p, page ->
            page.copy(giftItemList = page.giftItemList.mapIndexed { i, item ->
                item.copy(selected = p == pageIndex && i == itemIndex)
            })
        }
    }

    val selectedGift: WishGiftItem?
        get() = pages.value.flatMap { it.giftItemList }.firstOrNull { it.selected }

    /** Opens the wish for the count picked of the gift picked. */
    fun openWish() {
        val gift = selectedGift
        if (gift == null) {
            failures.value = Failure.MsgFailure("请选择心愿礼物")
            return
        }
        viewModelScope.launch {
            WishGiftService.open(gift.giftid.orEmpty(), selectedCount.value).either({ failures.value = it }) { state ->
                wishTimes.value = state.wish_times
                beanBalance.value = state.balance
                wishOpened.value = state.wish
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 8
    }
}
