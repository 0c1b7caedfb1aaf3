/*
 * A single lazily built instance reads the system display size and densities on the first
 * getInstance call. After that the densities stay fixed, and the size changes only through the
 * setters.
 */
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Stand-in for AndroidAutoSize's configuration (not served): holds the screen size and the
 * densities read from the system when first asked. It does not rescale densities.
 */
public final class AutoSizeConfig {
    private static AutoSizeConfig instance;

    private int screenWidth;
    private int screenHeight;
    private final float initDensity;
    private final float initScaledDensity;

    private AutoSizeConfig() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        initDensity = metrics.density;
        initScaledDensity = metrics.scaledDensity;
    }

    public static synchronized AutoSizeConfig getInstance() {
        if (instance == null) {
            instance = new AutoSizeConfig();
        }
        return instance;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public AutoSizeConfig setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        return this;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public AutoSizeConfig setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
        return this;
    }

    public float getInitDensity() {
        return initDensity;
    }

    public float getInitScaledDensity() {
        return initScaledDensity;
    }
}
