package com.netease.nim.uikit.impl.cache;

import com.bralefen.bean.AuchorBean;
import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpConstant;
import com.bralefen.network.HttpError;
import com.bralefen.network.Request.ModelRequest;
import com.bralefen.network.Request.ModelRequestListener;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Profiles of IM accounts as the chat screens show them: the app's user-info provider. */
public class NimUserInfoCache {
    private static final NimUserInfoCache instance = new NimUserInfoCache();
    private final Map<String, NimUserInfo> users = new ConcurrentHashMap<>();
    /** Accounts whose profile getUserInfo is fetching, so each is asked for once at a time. */
    private final Set<String> fetching = ConcurrentHashMap.newKeySet();

    public static NimUserInfoCache getInstance() {
        return instance;
    }

    /** The account's profile as last fetched; one not fetched yet is fetched now (once) and is null until then. */
    public NimUserInfo getUserInfo(String account) {
        NimUserInfo info = users.get(account);
        if (info == null && fetching.add(account)) {
            getUserInfoFromRemote(account, null);
        }
        return info;
    }

    /**
     * Fetches the account's profile (name, avatar) from the backend (/user/getUserInfo), keeps it and
     * tells the profile observers it changed; the callback, when given, gets the profile (null when
     * unknown).
     */
    public void getUserInfoFromRemote(String account, RequestCallback<UserInfo> callback) {
        ModelRequest<AuchorBean> request = new ModelRequest<>(0, HttpConstant.USER.getUserInfo, new ModelRequestListener<AuchorBean>() {
            @Override
            public void onFailure(HttpError e, int errno, String msg, AuchorBean model) {
                fetching.remove(account);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onAsyncResponse(AuchorBean model) {
            }

            @Override
            public void onResponse(AuchorBean bean) {
                NimUserInfo info = profile(account, bean.nickname, bean.avatar);
                users.put(account, info);
                fetching.remove(account);
                NimUIKit.getUserInfoObservable().notifyUserInfoChanged(Collections.singletonList(account));
                if (callback != null) {
                    callback.onSuccess(info);
                }
            }
        });
        request.addGetParameter("uid", account);
        HttpClient.addRequest(request);
    }

    private static NimUserInfo profile(String account, String name, String avatar) {
        return new NimUserInfo() {
            @Override
            public String getAccount() {
                return account;
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public String getAvatar() {
                return avatar;
            }

            @Override
            public String getExtension() {
                return null;
            }
        };
    }
}
