package com.bralefen.network;

/**
 * A download that arrived but failed a later step; fileMd5 is the md5 of the file received.
 */
public class DownloadError extends HttpError {
    public String fileMd5;

    public DownloadError(String msg, int errorType, String fileMd5) {
        super(msg, errorType);
        this.fileMd5 = fileMd5;
    }

    public DownloadError(String msg, int errorType) {
        this(msg, errorType, null);
    }
}
