package com.elnoro.app.room.live.prepare

import android.view.View
import android.widget.EditText

/**
 * The title field: on focus the cursor goes to the end of the title.
 */
enum class LivePrepareFocusListeners : View.OnFocusChangeListener {
    INSTANCE;

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus && v is EditText) {
            v.setSelection(v.text.length)
        }
    }
}
