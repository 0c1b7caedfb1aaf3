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

    /** The app has no robot accounts: every account answers null. */
    public static RobotInfoProvider getRobotInfoProvider() {
        return account -> null;
    }

    /** Gives the robot profile of an account, or null when it is no robot. */
    public interface RobotInfoProvider {
        Object getRobotByAccount(String account);
    }
}
