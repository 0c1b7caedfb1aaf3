package com.bralefen.base.viewcontroller;

import android.content.res.Configuration;

/**
 * Told when the activity's configuration (e.g. its orientation) changes.
 */
public interface ActivityConfigurationChangedListener {
    void onConfigurationChanged(Configuration configuration);
}
