package com.elnoro.uichat

/**
 * Suspends until loadUserInfo returns; its exceptions pass straight through.
 */
suspend fun loadUserInfoFor(it: ElnoroMessageViewModel) {
    it.loadUserInfo()
}
