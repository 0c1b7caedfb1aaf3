package com.bralefen.network;

/**
 * A request that HttpClient has started; cancelling it stops its call and its listener from being
 * called.
 */
public class HttpTask {
    private volatile boolean canceled;
    private final HttpRequest<?> request;

    public HttpTask(HttpRequest<?> request) {
        this.request = request;
    }

    public void cancel() {
        canceled = true;
        if (request != null) {
            request.cancel();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }
}
