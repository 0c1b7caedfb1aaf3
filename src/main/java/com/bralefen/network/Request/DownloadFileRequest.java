/*
 * Streams a successful answer into the file a subclass chooses, calling onDownloadProgress as each
 * chunk is written and once more with done set. After a complete write, a FileRequestListener gets
 * the file on the calling thread, then onResponse is posted to the main thread. HTTP errors are
 * reported without a resend, and read or write errors delete the file before going through the
 * base retry path.
 */
package com.bralefen.network.Request;

import com.bralefen.network.HttpError;
import com.bralefen.network.HttpListener;
import com.bralefen.network.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Writes the answer's body to getFile(), reporting progress; the listener gets the file
 * (a FileRequestListener first on the network thread, then onResponse on the main thread).
 */
public abstract class DownloadFileRequest extends HttpRequest<File> {

    public DownloadFileRequest(String url, HttpListener<File> listener) {
        super(0, url, listener);
    }

    public abstract File getFile();

    public abstract void onDownloadProgress(long current, long total, boolean done);

    @Override
    public void onResponse(Response response) {
        ResponseBody body = response.body();
        // setRetry(false) makes the base onFailure report the error straight away instead of
        // resending the download.
        if (!response.isSuccessful() || body == null) {
            response.close();
            setRetry(false);
            onFailure(new HttpError("http server error:" + response.code(), 1));
            return;
        }
        final File file = getFile();
        File dir = file.getParentFile();
        // Missing parent folders are created first; the result of mkdirs is not checked, so a
        // failure shows up as an error when the stream opens.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // OkHttp gives -1 when the server sends no length, and that -1 is passed on as total.
        long total = body.contentLength();
        long current = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                // A cancelled download stops between chunks and returns without calling any
                // listener; try-with-resources still closes both streams.
                if (isCanceled()) {
                    return;
                }
                out.write(buf, 0, n);
                current += n;
                onDownloadProgress(current, total, false);
            }
        } catch (Exception e) {
            // The partial file is removed, and the error has errorType 1, so the base onFailure
            // may send the whole download again.
            file.delete();
            onFailure(new HttpError(e));
            return;
        }
        onDownloadProgress(current, total, true);
        // Runs before the main-thread post, so work done here is finished before onResponse sees
        // the file.
        if (mListener instanceof FileRequestListener) {
            ((FileRequestListener<File>) mListener).onAsyncResponse(file);
        }
        postOnMain(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onResponse(file);
                }
            }
        });
    }
}
