package com.bralefen.network;

/**
 * A request that HttpClient has started; cancelling it stops its listener from being called.
 */
public class HttpTask {
    private volatile boolean canceled;

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
