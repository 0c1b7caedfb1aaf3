package com.faceunity.fulivedemo.ui.seekbar.internal;

import android.widget.EditText;

/**
 * Stand-in for an R8 outline the build merged here (no source exists): g puts the cursor after
 * the text, as its callers need after setText.
 */
public final class a_2 {
    private a_2() {
    }

    public static void g(EditText editText) {
        editText.setSelection(editText.getText().length());
    }
}
