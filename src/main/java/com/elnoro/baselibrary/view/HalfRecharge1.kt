/*
 * Declares a private function object whose invoke does nothing.
 */
package com.elnoro.baselibrary.view

private object HalfRecharge1: () -> Unit {
    override fun invoke() {
    }
}
