package com.elnoro.uichat.adapter

/**
 * Receives the adapter position of the row whose play area was tapped.
 */
interface VoiceShortcutsListener {
    fun onPlayClick(position: Int)
}
