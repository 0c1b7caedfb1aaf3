/*
 * Lazily exposes the intimacyFlow of UiChatApp.intimacyImpl, reading it on first access.
 */
package com.elnoro.uichat

internal val intimacyMapFlow by lazy { UiChatApp.intimacyImpl.intimacyFlow }
