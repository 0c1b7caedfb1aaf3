package com.bralefen.dialog.popup.core;

/**
 * Null checks of the popup core.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static boolean assertNotNull(Object value) {
        return value != null;
    }
}
