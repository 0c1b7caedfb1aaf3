package com.elnoro.focus

/**
 * A page of the follow tab, loaded again when the signed-in user or the follows change.
 */
interface FocusSubFragAction {
    fun refresh()
}
