/*
 * Exposes one suspending call that starts label config loading and returns the first non-null
 * config the manager publishes.
 */
package com.elnoro.chat.maintabs

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.entity.home.LabelConfig
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class HomeTabViewModel(app: Application) : AndroidViewModel(app) {

    suspend fun fetchLabelConfig(): LabelConfig {
        LabelConfigManager.prepareIfNeeded()
        // Returns at once if a config is already held, otherwise suspends until one is set.
        val pageConfigs = LabelConfigManager.labelConfigFlow.filterNotNull().first()
        log("LabelConfig", "pageConfigs:$pageConfigs")
        return pageConfigs
    }
}
