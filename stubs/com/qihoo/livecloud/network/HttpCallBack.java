package com.qihoo.livecloud.network;

/** Stand-in for the Qihoo SDK's HTTP callback. */
public interface HttpCallBack {
    void onSuccess(String result);

    void onFailed(int errorCode, String errorMessage);

    void onProgressAdd(int progress);
}
