package com.netease.nim.uikit.business.session.activity;

/**
 * The IM accounts of the app's own notices (system messages, assistant, new fans) that share the
 * conversation list with the users' chats.
 */
public final class P2PMessageActivity {
    public static final String SYSTEM_ID = "system";
    public static final String ASSISTANT_ID = "assistant";
    public static final String FANS_ID = "fans";

    private P2PMessageActivity() {
    }

    public static boolean isSystem(String account) {
        return SYSTEM_ID.equals(account) || ASSISTANT_ID.equals(account) || FANS_ID.equals(account);
    }
}
