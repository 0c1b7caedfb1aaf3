package com.bralefen.yuewan.gift.backpack.clustersend

import android.widget.EditText

object EditTextUtils {

    // expression names the checked value in the message thrown when the text is null
    @JvmStatic
    fun getTrimmedText(editText: EditText, expression: String): String {
        // Throws with expression in the message when text is null.
        val text = editText.text ?: throw NullPointerException("$expression must not be null")
        // Leading and trailing whitespace is dropped, e.g. "  ab " becomes "ab".
        val originText = text.trim()
        return originText.toString()
    }
}
