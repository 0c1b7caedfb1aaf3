package com.elnoro.uichat

/**
 * Suspends until getUserInfo returns; its exceptions pass straight through.
 */
suspend fun loadUserInfoFor(it: ElnoroMessageViewModel) {
    it.getUserInfo()
}
