package com.bralefen.network;

/**
 * A failed request. errorType: 0 the server answered with an errno, 1 HTTP or transport failure,
 * 2 the answer could not be parsed, 3 and up set by the callers (download, unzip, rename...).
 * data keeps the envelope's raw "data" when the server sent one.
 */
public class HttpError extends Exception {
    public int errorType;
    public String data;

    public HttpError(String msg) {
        super(msg);
    }

    public HttpError(String msg, int errorType) {
        super(msg);
        this.errorType = errorType;
    }

    public HttpError(String msg, int errorType, String data) {
        this(msg, errorType);
        this.data = data;
    }

    public HttpError(Throwable e) {
        super(e);
        this.errorType = 1;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }
}
