package com.netease.nim.uikit.impl.cache;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.Collections;

/** Profiles of IM accounts as the chat screens show them. */
public class NimUserInfoCache {
    private static final NimUserInfoCache instance = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return instance;
    }

    /**
     * Reads the account's profile from the app's provider and tells the profile observers it
     * changed; the callback, when given, gets the profile (null when unknown).
     */
    public void getUserInfoFromRemote(String account, RequestCallback<UserInfo> callback) {
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (info != null) {
            NimUIKit.getUserInfoObservable().notifyUserInfoChanged(Collections.singletonList(account));
        }
        if (callback != null) {
            callback.onSuccess(info);
        }
    }
}
