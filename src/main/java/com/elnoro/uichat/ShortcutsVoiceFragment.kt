package com.elnoro.uichat

import com.elnoro.baselibrary.fragment.BaseFragment

/** The voice quick messages: the quick-message page opened at its voice tab, where they are recorded. */
object ShortcutsVoiceFragment {
    fun showVoice(fragment: BaseFragment<*, *>) {
        fragment.present(ShortcutsListFragment.newInstance(1), 0)
    }
}
