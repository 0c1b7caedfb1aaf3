/*
 * Wraps another RequestBody and passes through its type and length. While writing, it routes the
 * bytes through a counting sink so the listener hears the running total at each write.
 */
package com.bralefen.network.Request;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * A request body that tells its listener how many bytes of it have been written.
 */
public class ProgressRequestBody extends RequestBody {

    public interface ProgressRequestListener {
        void onRequestProgress(long bytesWrite, long contentLength, boolean done);
    }

    private final RequestBody mBody;
    private final ProgressRequestListener mListener;

    public ProgressRequestBody(RequestBody body, ProgressRequestListener listener) {
        mBody = body;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing; when the wrapped body reports -1 for an unknown length, done
        // is never true.
        final long length = contentLength();
        Sink counting = new ForwardingSink(sink) {
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // With a length of 20000, done is true only on the call where the running total
                // reaches exactly 20000.
                mListener.onRequestProgress(written, length, written == length);
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        mBody.writeTo(buffered);
        // The buffer may still hold the last bytes; without the flush they would neither be sent
        // nor counted.
        buffered.flush();
    }
}
