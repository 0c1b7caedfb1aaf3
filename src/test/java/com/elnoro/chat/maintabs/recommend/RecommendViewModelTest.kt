package com.elnoro.chat.maintabs.recommend

import org.robolectric.RuntimeEnvironment
import backend.LocalBackend
import backend.SocialEndpoints.WallProfile
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.chat.blindbox.BlindBoxPageState
import com.elnoro.chat.blindbox.SealedBlindBoxItem
import com.elnoro.chat.entity.blindbox.ScreenEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.signInAs

/**
 * The photo wall lists the backend's profiles through the saved filter and pages by score.
 */
@RunWith(RobolectricTestRunner::class)
class RecommendViewModelTest {
    private lateinit var backend: LocalBackend
    private lateinit var me: String

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        val uid = backend.signUp("13800000132")
        me = uid
        backend.signInAs(uid)
        backend.social.setCity(uid, "杭州")
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun wall(count: Int, city: String, from: Int) {
        for (i in from until from + count) {
            backend.social.addToWall(WallProfile("${20000 + i}", "u$i", 25, city, true, false, 1000L - i))
        }
    }

    private fun viewModel(filter: ScreenEntity): RecommendViewModel {
        MMKVUtils.mmkv().putString("MMKV_KEY_SCREEN", GsonUtils.toJson(filter))
        return RecommendViewModel(RuntimeEnvironment.getApplication())
    }

    private fun RecommendViewModel.uids() =
        items.value.filterIsInstance<SealedBlindBoxItem.BlindBoxItem>().map { it.uid }

    @Test
    fun sameCityFilterNarrowsTheWall() = runBlocking {
        wall(2, "杭州", 0)
        wall(3, "上海", 2)

        val all = viewModel(ScreenEntity())
        all.refresh()
        assertEquals(5, all.uids().size)

        val sameCity = viewModel(ScreenEntity(same_city = 1))
        sameCity.refresh()
        assertEquals(listOf("20000", "20001"), sameCity.uids())
        assertEquals(true, sameCity.items.value.all { (it as SealedBlindBoxItem.BlindBoxItem).isSameCity })
    }

    @Test
    fun loadMoreAppendsTheNextPageAndNoMatchShowsNoData() = runBlocking {
        wall(12, "上海", 0)

        val vm = viewModel(ScreenEntity())
        vm.refresh()
        assertEquals(10, vm.uids().size)
        vm.loadMore()
        assertEquals((0 until 12).map { "${20000 + it}" }, vm.uids())

        val none = viewModel(ScreenEntity(iscert = 1))
        none.refresh()
        assertEquals(BlindBoxPageState.NODATA, none.pageState.value)
    }

    @Test
    fun sayHelloGreetsTheRowsUserAndTurnsItIntoAChat() = runBlocking {
        wall(2, "杭州", 0)
        val vm = viewModel(ScreenEntity())
        vm.refresh()

        vm.sayHello("20001", 1)

        assertEquals(listOf("20001"), backend.feeds.greeted(me))
        assertEquals(SealedBlindBoxItem.BlindBoxItem.UserAction.CHAT, vm.getBlindBoxItem(1)?.userAction)
        assertEquals(true, vm.getBlindBoxItem(0)?.userAction != SealedBlindBoxItem.BlindBoxItem.UserAction.CHAT)
    }
}
