// Stand-in for the NetEase NIM SDK (not served): whether a history query reads older or newer messages.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}
