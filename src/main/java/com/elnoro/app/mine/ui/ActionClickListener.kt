package com.elnoro.app.mine.ui

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.chat.databinding.FragmentPrivacysettingsBinding

/**
 * Shared click listener; [kind] selects which action runs for the owner passed as [target].
 */
class ActionClickListener private constructor(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {

    constructor(b: TeenagerFragment, code: Int) : this(code, b)
    constructor(b: FragmentPrivacysettingsBinding, code: Int) : this(code, b)

    override fun onClick(v: View) {
        Tracker.onClick(v)
        when (kind) {
            12 -> {
                // Personalized recommendation, kept on this device.
                val binding = target as FragmentPrivacysettingsBinding
                val personalized = !binding.ivPersonalized.isSelected
                MMKVUtils.getSettingMmkv().edit().putBoolean("key_personalized", personalized).apply()
                binding.ivPersonalized.isSelected = personalized
            }
            13 -> {
                // The teenager page's only way out: its password.
                (target as TeenagerFragment).present(CloseTeenagerFragment())
            }
        }
    }
}
