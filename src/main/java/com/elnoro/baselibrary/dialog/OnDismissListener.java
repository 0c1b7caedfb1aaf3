package com.elnoro.baselibrary.dialog;

/** Told when a dialog has gone from the screen. */
public interface OnDismissListener {
    void onDismiss();
}
