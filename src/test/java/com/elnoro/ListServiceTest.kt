package com.elnoro

import backend.FeedEndpoints
import backend.LocalBackend
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.await

/**
 * The live list (/live/v1/list) in pages, newest room first.
 */
@RunWith(RobolectricTestRunner::class)
class ListServiceTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        backend.feeds.startLive(FeedEndpoints.LiveRoom("9001", "room9001", "周末一起唱歌", "", "tag_女神", "20001", "小雨", ""))
        backend.feeds.startLive(FeedEndpoints.LiveRoom("9002", "room9002", "语音派对", "", "tag_新秀", "20002", "阿明", ""))
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun pagesThroughTheLiveRooms() {
        val first = page(ListParam(ListParam.ROOM_TYPE, ListParam.LIVE_STATUS, 1, 1))
        assertEquals("20002", first.feeds!!.single().author!!.uid)
        assertTrue(first.more)
        val second = page(ListParam(ListParam.ROOM_TYPE, ListParam.LIVE_STATUS, 2, 1))
        assertEquals("小雨", second.feeds!!.single().author!!.nickname)
        assertFalse(second.more)
    }

    private fun page(param: ListParam): YunXinListWrapper {
        var result: Either<Failure, YunXinListWrapper>? = null
        ListService.run(param) { result = it }
        await { result != null }
        return (result as Either.Right).b
    }
}
