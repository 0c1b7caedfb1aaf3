package com.bralefen;

import android.graphics.Typeface;

import com.bralefen.env.AppEnvLite;

/**
 * The app's global helpers: those of GlobalFunctionsLite, plus the font of the gift combo
 * numbers (the DIN font the send button uses), loaded once.
 */
public class GlobalFunctions extends GlobalFunctionsLite {
    private static Typeface g_combo_number = null;

    public static Typeface GetGlobalComboAnimationNumber() {
        if (g_combo_number == null) {
            g_combo_number = Typeface.createFromAsset(AppEnvLite.getContext().getAssets(), "DIN_BlackItalicAlt.otf");
        }
        return g_combo_number;
    }
}
