// Part of the in-process stand-in for the NetEase NIM SDK (not served): a call that is already
// decided when it is returned; its callback runs on the main thread, as the SDK's callbacks do.
package com.netease.nimlib.sdk;

public final class LocalFuture<T> implements AbortableFuture<T> {
    private final T result;
    private final int code;
    private boolean aborted;

    private LocalFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public static <T> LocalFuture<T> success(T result) {
        return new LocalFuture<>(result, ResponseCode.RES_SUCCESS);
    }

    public static <T> LocalFuture<T> failed(int code) {
        return new LocalFuture<>(null, code);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) return;
        NIMClient.onMain(() -> {
            if (aborted) return;
            if (code == ResponseCode.RES_SUCCESS) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }

    @Override
    public boolean abort() {
        aborted = true;
        return true;
    }
}
