/*
 * Keeps the home tab label configuration in a shared state flow. prepareIfNeeded fills it in the
 * background, first from a saved copy or the built-in JSON default, then, for logged-in users,
 * from a remote service call whose result replaces the flow value and is saved for the next load.
 * Readers such as HomeTabViewModel call prepareIfNeeded and then wait for a non-null value.
 */
package com.elnoro.chat.maintabs

import com.engine.utils.JSONUtils
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.entity.entity.runServiceResult
import com.elnoro.chat.entity.home.LabelConfig
import com.elnoro.chat.entity.servicecreator.living.LivingServiceCreator
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

object LabelConfigManager {

    private val localConfig = """
       {
	"labels": [
{
		"type": "pic_wall",
		"name": "推荐",
		"sub_labels": []
	}, {
		"type": "voice_lover",
		"name": "声音恋人",
		"sub_labels": [{
			"id": 0,
			"type": "all",
			"title": "热门"
		}, {
			"id": 1,
			"type": "heart_lover",
			"title": "心动恋人"
		}, {
			"id": 2,
			"type": "release_emotion",
			"title": "倾诉解忧"
		}, {
			"id": 3,
			"type": "help_sleep",
			"title": "哄睡助眠"
		}, {
			"id": 4,
			"type": "sing",
			"title": "全能点唱"
		}, {
			"id": 5,
			"type": "play_game",
			"title": "游戏开黑"
		}]
	}]
} 
    """

    /**
     * Stays null until a parse or fetch succeeds.
     */
    val labelConfigFlow = MutableStateFlow<LabelConfig?>(null)

    fun prepareIfNeeded() {
        val value = labelConfigFlow.value
        val labels = value?.labels
        // A held config whose labels list is missing or empty still triggers another load.
        if (value != null && labels != null && labels.isNotEmpty()) {
            return
        }

        // The load is not awaited, so each call made before the first value lands starts its own
        // load.
        GlobalScope.launch {
            // Cached config if present, otherwise the built-in default
            val labelConfig = MMKVUtils.mmkv().getString("key_label_config", "")
                ?.takeIf { it.isNotEmpty() } ?: localConfig
            val labelConfigBean = JSONUtils.fromJsonQuiet(labelConfig, LabelConfig::class.java)
            log("LabelConfig", "prepareFormLocal:$labelConfigBean")
            labelConfigBean?.let {
                labelConfigFlow.value = it
            }
            if (!UserUtils.isLogin()) {
                return@launch
            }
            val labelsConfig = runServiceResult {
                LivingServiceCreator.service.homeLabelsConfig()
            }
            // A null result keeps the value from the local step and leaves the saved copy
            // unchanged.
            labelsConfig?.let {
                log("LabelConfig", "prepareFromRemote:$it")
                labelConfigFlow.value = it
                MMKVUtils.mmkv().putString("key_label_config", JSONUtils.toJson(it))
            }
        }
    }

}
