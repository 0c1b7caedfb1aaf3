/*
 * Implements ViewBinding with a root accessor that returns null instead of an inflated layout's
 * view.
 */
package com.elnoro.uichat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatMessageItemTipBinding implements ViewBinding {

    @Override
    @NonNull
    public View getRoot() {
        return null;
    }
}
