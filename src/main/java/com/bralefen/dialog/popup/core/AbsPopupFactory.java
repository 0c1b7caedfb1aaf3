/*
 * Declares a factory that builds a popup provider of the requested class.
 */
package com.bralefen.dialog.popup.core;

import androidx.annotation.NonNull;

public abstract class AbsPopupFactory {

    public abstract <T extends AbsPopupProvider>T createPopup(@NonNull Class<T> popupClass);
}
