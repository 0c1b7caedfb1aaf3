package com.netease.nim.uikit.api.model.user;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/** Gives the profile (name, avatar) of an IM account, or null when it is not known. */
public interface UserInfoProvider {
    UserInfo getUserInfo(String account);
}
