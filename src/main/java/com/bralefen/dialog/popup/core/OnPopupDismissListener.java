package com.bralefen.dialog.popup.core;

/**
 * Told when a popup has closed.
 */
public interface OnPopupDismissListener {
    void dismiss();
}
