/*
 * Stand-in for the NetEase call demo's user model (not available): the server's "yunxin" block of
 * a user, with the IM and RTC account and tokens the app reads.
 */
package com.netease.yunxin.nertc.demo.user;

import java.io.Serializable;

public class UserModel implements Serializable {
    public String accountId;
    public String accessToken;
    public String imAccid;
    public String imToken;

    public String getAccountId() {
        return accountId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getImAccid() {
        return imAccid;
    }

    public String getImToken() {
        return imToken;
    }
}
