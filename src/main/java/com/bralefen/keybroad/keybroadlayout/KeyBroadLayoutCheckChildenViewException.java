package com.bralefen.keybroad.keybroadlayout;

/**
 * A checked exception that carries a message and an optional cause; both constructors pass them
 * straight to Exception.
 */
class KeyBroadLayoutCheckChildenViewException extends Exception {

    public KeyBroadLayoutCheckChildenViewException(String message) {
        super(message);
    }

    public KeyBroadLayoutCheckChildenViewException(String message, Throwable cause) {
        super(message, cause);
    }
}
