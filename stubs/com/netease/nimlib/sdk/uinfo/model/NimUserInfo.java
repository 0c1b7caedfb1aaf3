// Stand-in for the NetEase NIM SDK (not served): an IM account's profile, with the app's extra
// fields as a JSON text.
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo extends UserInfo {
    String getExtension();
}
