package com.elnoro.baselibrary.dialog;

/** Told when a {@link BaseDialog} has come on screen. */
public interface OnShowListener {
    void onShow(BaseDialog dialog);
}
