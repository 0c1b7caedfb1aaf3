/*
 * Lazily builds the shared scope, on scopeContext, that the contact-list coroutines launch into.
 */
package com.elnoro.uichat

import kotlinx.coroutines.CoroutineScope

internal val elnoroNimScope by lazy { CoroutineScope(scopeContext) }
