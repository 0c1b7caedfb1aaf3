/*
 * Declares a private function object whose invoke does nothing.
 */
package com.elnoro.baselibrary.view

private object HalfRecharge2: () -> Unit {
    override fun invoke() {
    }
}
