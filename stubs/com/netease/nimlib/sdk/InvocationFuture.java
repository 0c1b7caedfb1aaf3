// Stand-in for the NetEase NIM SDK (not served): the pending result of an in-process IM call.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
