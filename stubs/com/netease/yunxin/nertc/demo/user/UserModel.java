package com.netease.yunxin.nertc.demo.user;

import java.io.Serializable;

/**
 * Stand-in for the NetEase RTC demo's user bean: the IM and RTC account of a user as the server
 * sends it in "yunxin".
 */
public class UserModel implements Serializable {
    public String accountId;
    public String accessToken;
    public String imAccid;
    public String imToken;
}
