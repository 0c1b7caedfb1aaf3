package com.netease.nim.uikit.business.uinfo;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import org.json.JSONObject;

/** Names and avatar frames of IM accounts, read through NimUIKit's providers. */
public final class UserInfoHelper {
    private UserInfoHelper() {
    }

    /** The remark, else the profile name, else the account itself. */
    public static String getUserTitleName(String account, SessionTypeEnum sessionType) {
        if (NimUIKit.getContactProvider() != null) {
            String alias = NimUIKit.getContactProvider().getAlias(account);
            if (alias != null && !alias.isEmpty()) {
                return alias;
            }
        }
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(account);
        return info != null && info.getName() != null && !info.getName().isEmpty() ? info.getName() : account;
    }

    /** The "avatar_frame" of the profile's extension JSON, or null. */
    public static String getUserAvatarFrame(NimUserInfo info) {
        String ext = info.getExtension();
        if (ext == null || ext.isEmpty()) {
            return null;
        }
        try {
            String frame = new JSONObject(ext).optString("avatar_frame");
            return frame.isEmpty() ? null : frame;
        } catch (Exception e) {
            return null;
        }
    }
}
