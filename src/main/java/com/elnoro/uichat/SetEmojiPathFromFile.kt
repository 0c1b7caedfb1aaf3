/*
 * Passes the file's absolute path to setEmojiPath only when the file is non-null and exists.
 */
package com.elnoro.uichat

import java.io.File

internal fun setEmojiPathFromFile(model: ElnoroMessageViewModel, file: File?) {
    if (file != null && file.exists()) {
        val absolutePath = file.absolutePath
        model.setEmojiPath(absolutePath)
    }
}
