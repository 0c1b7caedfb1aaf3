/*
 * Callable that hides the fragment's input layout when an input panel exists.
 */
package com.elnoro.uichat

class HideInputPanelAction(private val fragment: ElnoroMessageFragment) : ()->Unit{

    override fun invoke() {
        fragment.inputPanel?.hideInputLayout()
    }
}
