package com.bralefen.keybroad.keybroaddriver;

import android.view.View;

/**
 * What KeyBroadMatchingSupporterLayout tells about its panels and the system keyboard.
 */
public interface KeyBroadListener {
    /** A panel button was tapped; false stops the tap. */
    boolean keyBroadPreOnClick(View v, int mCurrentPosition, int mKeyBroadRawHeight, boolean isCurrentOpenStatus);

    void keyBroadOnClick(View v, int mCurrentPosition, int mKeyBroadRawHeight, boolean isCurrentOpenStatus);

    void OnSoftKeyboardStateChangedForOther(boolean mIsKeyBroadOPen, int mRawHeight);

    void OnSoftKeyboardStateChangedForViewMeasure(boolean mIsKeyBroadOPen, int mRawHeight);
}
