/*
 * Downloads the file at whiteWordsUrl and passes it to setEmojiPathFromFile.
 */
package com.elnoro.uichat

import com.elnoro.KtxApp
import com.elnoro.baselibrary.utils.downloadFile

private fun loadEmojiFile(model: ElnoroMessageViewModel) {
    // A non-empty shared wordList skips the download.
    if (ElnoroMessageViewModel.wordList.isNotEmpty()) return
    downloadFile(
        KtxApp.getApplication(),
        model.whiteWordsUrl
    ) { file ->
        setEmojiPathFromFile(model, file)
    }
}
