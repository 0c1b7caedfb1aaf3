/*
 * Callable that presents a ShortcutsListFragment built with 1, passing 0.
 */
package com.elnoro.uichat

class SetVoicePermsgAction(private val fragment: ElnoroMessageFragment) : ()->Unit{

    override fun invoke() {
        fragment.present(ShortcutsListFragment.newInstance(1), 0)
    }
}
