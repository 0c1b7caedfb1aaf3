// Stand-in for the NetEase NIM SDK (not served): progress of the data sync that follows an IM login.
package com.netease.nimlib.sdk.auth.constant;

public enum LoginSyncStatus {
    NO_BEGIN, BEGIN_SYNC, SYNC_COMPLETED
}
