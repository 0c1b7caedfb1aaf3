package com.elnoro.chat.maintabs

import backend.LocalBackend
import com.bralefen.manager.PreferenceManagerLite
import com.elnoro.baselibrary.utils.MMKVUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.await
import testsupport.signInAs

/**
 * The home tabs follow the labels the server configures; a signed-out user keeps the built-in ones.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabLabelsTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = LocalBackend.start(0)
        backend.social.setLabels(listOf(arrayOf("voice_lover", "声音"), arrayOf("pic_wall", "交友")))
        LabelConfigManager.labelConfigFlow.value = null
        MMKVUtils.mmkv().remove("key_label_config")
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun serverLabelsBecomeTheTabsAndAreCached() {
        val uid = backend.signUp("13800000131")
        backend.signInAs(uid)

        LabelConfigManager.prepareIfNeeded()
        await { LabelConfigManager.labelConfigFlow.value?.labels?.firstOrNull()?.type == "voice_lover" }

        val labels = LabelConfigManager.labelConfigFlow.value!!.labels!!
        assertEquals(listOf("声音", "交友"), labels.map { it.name })
        assertTrue(MMKVUtils.mmkv().getString("key_label_config", "")!!.contains("交友"))
    }

    @Test
    fun signedOutUserKeepsTheBuiltInLabels() {
        PreferenceManagerLite.setString("token", "")

        LabelConfigManager.prepareIfNeeded()
        await { LabelConfigManager.labelConfigFlow.value != null }
        Thread.sleep(300)

        assertEquals(listOf("pic_wall", "voice_lover"), LabelConfigManager.labelConfigFlow.value!!.labels!!.map { it.type })
    }
}
