package com.elnoro.chat.blindbox.vertical2

import android.view.View
import android.widget.FrameLayout
import backend.LocalBackend
import backend.SocialEndpoints.WallProfile
import com.elnoro.baselibrary.refresh.AdapterLoadingView
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.chat.blindbox.SealedBlindBoxItem
import com.elnoro.chat.entity.blindbox.ScreenEntity
import com.elnoro.chat.maintabs.recommend.RecommendViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.signInAs

/**
 * The photo wall's rows show what the backend's same-city page holds: name, city and age, and the
 * online mark only for users online.
 */
@RunWith(RobolectricTestRunner::class)
class BlindBoxRefreshAdapterTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        val uid = backend.signUp("13800000133")
        backend.signInAs(uid)
        backend.social.setCity(uid, "杭州")
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun sameCityRowsShowNameCityAgeAndOnlineMark() = runBlocking {
        backend.social.addToWall(WallProfile("30001", "小雨", 24, "杭州", true, false, 900L))
        backend.social.addToWall(WallProfile("30002", "阿青", 0, "杭州", false, false, 800L))
        backend.social.addToWall(WallProfile("30003", "远方", 30, "上海", true, false, 700L))
        MMKVUtils.mmkv().putString("MMKV_KEY_SCREEN", GsonUtils.toJson(ScreenEntity(same_city = 1)))
        val viewModel = RecommendViewModel(RuntimeEnvironment.getApplication())
        viewModel.refresh()

        val context = RuntimeEnvironment.getApplication()
        val adapter = BlindBoxRefreshAdapter(object : BlindBoxRefreshAdapter.Listener {
            override fun getVideoView(): View? = null
            override fun onItemClick(position: Int) {}
            override fun onActionClick(position: Int) {}
            override fun onSignClick(position: Int) {}
        }, object : AdapterLoadingView.Listener {
            override fun onLoadingViewClick() {}
        }, context)
        adapter.setData(viewModel.items.value)
        val parent = FrameLayout(context)
        val rows = (0 until adapter.items.size).map { position ->
            val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
            adapter.onBindViewHolder(holder, position)
            holder as BlindBoxRefreshViewHolder
        }

        assertEquals(2, rows.size)
        assertEquals(true, adapter.items.all { (it as SealedBlindBoxItem.BlindBoxItem).isSameCity })
        assertEquals("小雨", rows[0].binding.descriptionText.text.toString())
        assertEquals("杭州", rows[0].binding.priceText.text.toString().trim())
        assertEquals("24岁", rows[0].binding.scoreText.text.toString())
        assertEquals(View.VISIBLE, rows[0].binding.dateText.visibility)
        // No age: the slot after the city stays hidden, and an offline user has no online mark.
        assertEquals(View.GONE, rows[1].binding.scoreText.visibility)
        assertEquals(View.GONE, rows[1].binding.dateText.visibility)
    }
}
