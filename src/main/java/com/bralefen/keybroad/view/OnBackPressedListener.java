package com.bralefen.keybroad.view;

/**
 * Callbacks from BackEditText; returning true consumes the back-key release or the backspace on an
 * empty field.
 */
public interface OnBackPressedListener {
    boolean onBackPressed();

    boolean onDeletePressed();
}
