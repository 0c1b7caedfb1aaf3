/*
 * Shared string callback that ignores whatever value it receives.
 */
package com.elnoro.user

internal object UploadIgnoreString : (String) -> Unit {
  override fun invoke(it: String): Unit = Unit
}
