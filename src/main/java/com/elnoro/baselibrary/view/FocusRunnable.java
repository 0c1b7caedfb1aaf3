package com.elnoro.baselibrary.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Focuses the code box at the view's focusIndex and, unless the keyboard is open already, opens
 * it for that box.
 */
class FocusRunnable implements Runnable {
    private final CodeView codeView;
    private final boolean isKeyboardOpen;

    FocusRunnable(CodeView codeView, boolean isKeyboardOpen) {
        this.codeView = codeView;
        this.isKeyboardOpen = isKeyboardOpen;
    }

    @Override
    public void run() {
        View box = codeView.getChildAt(codeView.focusIndex);
        if (box == null) return;
        box.requestFocus();
        if (!isKeyboardOpen) {
            InputMethodManager manager = (InputMethodManager) codeView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(box, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
