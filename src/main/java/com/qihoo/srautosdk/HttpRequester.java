/*
 * Performs one HTTP(S) request with manual redirect handling and returns the open response, or
 * null on any failure. httpRequest configures a connection with the given headers, method and
 * timeout, and lets HttpResponse fetch the status and headers. When the status is a redirect, it
 * reads the Location header out of the header text, resolves it and loops with the new URL. The
 * caller owns the returned response and must close it; the status goes into responseCode[0] and
 * the final response's headers into redirectUrlLoc.
 */
package com.qihoo.srautosdk;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class HttpRequester {

    /**
     * HTTP(S) client API.
     *
     * @param targetURL      URL of the HTTP(S) service.
     * @param requiresSign   未使用。
     * @param postdata       未使用。
     * @param headers        HTTP headers, consisting one or more lines of 'Header: Value' separated by
     *                       "\r\n".
     * @param timeout        HTTP connection timeout.
     * @param responseCode   存放返回的状态
     * @param redirectUrlLoc 存放返回的响应头，重定向时从中读取 Location
     * @param redirects      设置超过被允许的重定向最大次数则示为无重定向
     */
    public static final HttpResponse httpRequest(String targetURL,
                                                 boolean requiresSign, byte[] postdata, String headers,
                                                 int timeout, int[] responseCode, StringBuffer redirectUrlLoc,
                                                 int redirects, String method) {
        HttpURLConnection urlConnection = null;
        HttpResponse rsp = null;
        String[] headersPair = null;
        // Negative timeouts become 0, which HttpURLConnection treats as no limit; 0 becomes 30000
        // ms.
        if (timeout < 0)
            timeout = 0;
        else if (timeout == 0)
            timeout = 30000;
        // Done outside the try, so a null headers string throws to the caller; an empty string
        // gives one empty entry that the loop skips.
        headersPair = headers.split("\r\n");
        try {
            while(true) {
                URL url = new URL(targetURL);
                urlConnection = (HttpURLConnection) url.openConnection();
                if (urlConnection == null) {
                    return null;
                }
                try {
                    if (headersPair != null && headersPair.length > 0) {
                        for (String h : headersPair) {
                            if (h != null && h.length() > 0) {
                                // Only lines with exactly one colon are sent; a value such as
                                // "host:8080" splits into three parts and is skipped, and the
                                // space after the colon stays in the value.
                                String[] pair = h.split(":");
                                if (pair != null && pair.length == 2) {
                                    urlConnection.setRequestProperty(pair[0],
                                            pair[1]);
                                }
                            }
                        }
                    }
                    // Redirects are followed by the loop below, so the redirect limit and the
                    // Location parsing apply.
                    urlConnection.setInstanceFollowRedirects(false);
                    urlConnection.setConnectTimeout(timeout);
                    urlConnection.setReadTimeout(timeout);
                    urlConnection.setRequestMethod(method);
                    // Constructing the response performs the request and fills responseCode[0] and
                    // redirectUrlLoc.
                    rsp = new HttpResponse(urlConnection, responseCode,
                            redirectUrlLoc);
                    // Decremented before the check, so redirects=3 follows three redirects and
                    // returns the fourth redirect response as is.
                    redirects --;
                    int status = responseCode[0];
                    if (redirects >= 0
                            && ((status == HttpURLConnection.HTTP_MOVED_PERM)
                            || (status == HttpURLConnection.HTTP_MOVED_TEMP)
                            || (status == HttpURLConnection.HTTP_SEE_OTHER) || status == 307)) {
                        // Headers were appended as "Name: value" lines, so mark+10 skips
                        // "Location: " and the value runs to the next newline; with no match mark
                        // is -1 and the condition below fails.
                        Matcher m = Pattern.compile("Location:", Pattern.CASE_INSENSITIVE).matcher(redirectUrlLoc);
                        int mark = m.find() ? m.start() : -1;
                        int loc = mark + 10;
                        int n = redirectUrlLoc.indexOf("\n", loc);
                        if (mark >= 0 && n > loc) {
                            String redirectTo = redirectUrlLoc.substring(loc, n);
                            url = new URL(url, redirectTo);
                            String u = url.toString();
                            // A Location resolving to the current URL ends the loop and returns
                            // that response; otherwise the header text is cleared so it holds only
                            // the next response's headers, and the old response is closed before
                            // retrying.
                            if (!u.equals(targetURL)) {
                                redirectUrlLoc.delete(0, redirectUrlLoc.length());
                                targetURL = u;
                                rsp.close();
                                continue;
                            }
                        }
                    }
                    return rsp;
                } catch (Throwable e) {
                    // Any failure during a request disconnects and returns null; the outer catch
                    // covers URL and connection setup errors.
                    e.printStackTrace();
                    urlConnection.disconnect();
                }
                return null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Wraps a connection after its request has been made; stream is the body, or the error body
     * for statuses 400 and above.
     */
    public static final class HttpResponse {
        private HttpURLConnection connection;

        public InputStream stream;

        public HttpResponse(HttpURLConnection connection, int[] info,
                            StringBuffer redirectUrlLoc) throws IOException {
            this.connection = connection;
            try {
                stream = new BufferedInputStream(this.connection.getInputStream());
            }
            catch (IOException e) {
                // getInputStream throws for error statuses; the exception is rethrown only below
                // 400, and the finally still records the status.
                if (this.connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST)
                    throw e;
            }
            finally {
                info[0] = this.connection.getResponseCode();
            }
            stream = info[0] >= HttpURLConnection.HTTP_BAD_REQUEST ? this.connection.getErrorStream() : this.connection
                    .getInputStream();

            // Each header becomes a "Name: v1,v2\n" line; the entry with a null key, which
            // HttpURLConnection uses for the status line, is skipped.
            Map<String, List<String>> map = this.connection.getHeaderFields();
            for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    redirectUrlLoc.append(entry.getKey() + ": "
                            + TextUtils.join(",", entry.getValue()) + "\n");
                }
            }
        }
        public final void close() {
            try {
                if (stream != null)
                    stream.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            connection.disconnect();
        }
    }
}
