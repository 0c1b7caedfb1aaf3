package com.bralefen.user;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.bralefen.h5.H5UrlConstants;

/**
 * Hands the signed-in user's token to the app's own H5 pages as a cookie, before they load.
 */
public class CookieUtils {

    /**
     * Sets "token=..." for the page's host when the page is one of the app's; other sites get no
     * token. An empty token clears it.
     */
    public static void asyncCookieManager(Context context, String url, String token) {
        if (!H5UrlConstants.isAppPage(url)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(H5UrlConstants.route(url), "token=" + (TextUtils.isEmpty(token) ? "" : token));
        cookieManager.flush();
    }
}
