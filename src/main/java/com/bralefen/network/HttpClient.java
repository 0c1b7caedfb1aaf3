package com.bralefen.network;

import com.bralefen.user.UserUtilsLite;

/**
 * Entry point of the app's requests: adds the common parameters (HttpUtils.getExtra) and the
 * user's token cookie, then sends the request through HttpClientNative.
 */
public class HttpClient {

    public static HttpTask addRequest(HttpRequest<?> request) {
        return addRequest(request, true);
    }

    /**
     * addDefaultInfo false sends the url as given (downloads from file hosts).
     */
    public static HttpTask addRequest(HttpRequest<?> request, boolean addDefaultInfo) {
        if (addDefaultInfo) {
            addDefaultInfo(request);
        }
        return HttpClientNative.addRequest(request);
    }

    public static HttpRequest<?> addDefaultInfo(HttpRequest<?> request) {
        request.setUrl(addDefaultExtends(request.getUrl()));
        request.addHeader("Cookie", "token=" + UserUtilsLite.getUserToken());
        return request;
    }

    /**
     * The url with the common parameters appended to its query.
     */
    public static String addDefaultExtends(String url) {
        String extra = HttpUtils.getExtra();
        return url.contains("?") ? url + "&" + extra.substring(1) : url + extra;
    }
}
