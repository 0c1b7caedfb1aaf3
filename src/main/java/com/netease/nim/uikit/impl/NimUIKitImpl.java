package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;

/** The chat kit's settings the app installs at start: the push content of sent messages. */
public final class NimUIKitImpl {
    private static CustomPushContentProvider customPushContentProvider;

    private NimUIKitImpl() {
    }

    public static CustomPushContentProvider getCustomPushContentProvider() {
        return customPushContentProvider;
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        customPushContentProvider = provider;
    }
}
