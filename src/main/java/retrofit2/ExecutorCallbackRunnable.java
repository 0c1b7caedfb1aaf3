/*
 * Delivers one result of a call to a Callback: kind 0 carries a Throwable for onFailure, and kind
 * 1 carries a Response for onResponse. Each constructor fixes the kind and the payload, and run
 * casts the payload according to kind. For a response, run first checks whether the wrapped call
 * was canceled.
 */
package retrofit2;

import java.io.IOException;

public final class ExecutorCallbackRunnable implements Runnable {
    public final int kind;
    public final DefaultCallAdapterFactory$ExecutorCallbackCall$1 callWrapper;
    public final Callback callback;
    /**
     * Throwable for kind 0 and Response for kind 1; the casts in run rely on this pairing.
     */
    public final Object payload;

    /** Runnable for onFailure */
    public ExecutorCallbackRunnable(
        DefaultCallAdapterFactory$ExecutorCallbackCall$1 callWrapper,
        Callback callback,
        Throwable error
    ) {
        this.kind = 0;
        this.callWrapper = callWrapper;
        this.callback = callback;
        this.payload = error;
    }

    /** Runnable for onResponse */
    public ExecutorCallbackRunnable(
        DefaultCallAdapterFactory$ExecutorCallbackCall$1 callWrapper,
        Callback callback,
        Response resp
    ) {
        this.kind = 1;
        this.callWrapper = callWrapper;
        this.callback = callback;
        this.payload = resp;
    }

    @Override
    public final void run() {
        DefaultCallAdapterFactory$ExecutorCallbackCall$1 wrapper = this.callWrapper;
        switch (kind) {
            case 0: {
                // run onFailure
                Callback cb = this.callback;
                Throwable t = (Throwable) this.payload;
                // The callback receives this$0 from callWrapper as the call.
                cb.onFailure(wrapper.this$0, t);
                break;
            }
            default: {
                // run onResponse (or transformed to failure)
                Callback cb = this.callback;
                Response resp = (Response) this.payload;
                // Cancellation is checked when the runnable runs, so a response that arrives after
                // cancel is reported as a failure with IOException "Canceled".
                boolean cancelled = wrapper.this$0.delegate.isCanceled();

                if (cancelled) {
                    cb.onFailure(wrapper.this$0, new IOException("Canceled"));
                } else {
                    cb.onResponse(wrapper.this$0, resp);
                }
                break;
            }
        }
    }
}
