/*
 * Builds and launches in-app web pages from a URL. H5Inner is a fluent builder: its setters store
 * display options in a Postcard's extras bundle, or in id fields. A build method appends the id
 * fields plus the current user id as query parameters, stores the result under the "URL" extra and
 * opens it through WebViewJump, either directly or for a result from an Activity. URLs starting
 * with "hualian" can instead go to the system as an ACTION_VIEW intent. The nested subclasses add
 * further option keys to the same bundle.
 */
package com.bralefen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bralefen.env.AppEnvLite;
import com.bralefen.user.UserUtilsLite;
import com.elnoro.app.utils.WebViewJump;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class JumpUtils {
    /**
     * One page jump per builder; after a scheme launch the postcard is nulled, so a later build on
     * the same instance logs an error and returns.
     */
    public static class H5Inner {
        /**
         * Either a web address or a "hualian" scheme link; buildSupportScheme overwrites it with
         * the injected parameters.
         */
        public String url;
        /**
         * Holds the extras bundle for display options; set to null after a scheme launch.
         */
        public Postcard postcard;

        /**
         * The id fields live outside the bundle and are appended to the URL as query parameters at
         * build time, only when non-empty.
         */
        public String authorId;
        public String liveId;
        public String giftId;
        public String roomId;
        public String pageProperty;

        private H5Inner() {
            // Created up front so every setter can call getExtras directly.
            postcard = new Postcard();
        }

        public static H5Inner create(String url) {
            H5Inner h5Inner = new H5Inner();
            h5Inner.url = url;
            return h5Inner;
        }

        /**
         * Each bundle setter writes one typed value under a fixed key and returns this for
         * chaining; calling a setter twice keeps the last value.
         */
        public H5Inner setSupportDialog(boolean supportDialog) {
            postcard.getExtras().putBoolean("support_dialog", supportDialog);
            return this;
        }

        public H5Inner setHandleCloseEvent(boolean handleCloseEvent) {
            postcard.getExtras().putBoolean("handle_close_event", handleCloseEvent);
            return this;
        }

        public H5Inner setIfOrientationChange(boolean ifOrientationChange) {
            postcard.getExtras().putBoolean("if_orientation_change", ifOrientationChange);
            return this;
        }

        public H5Inner setAuthorId(String authorId) {
            this.authorId = authorId;
            return this;
        }

        public H5Inner setLiveId(String liveId) {
            this.liveId = liveId;
            return this;
        }

        public H5Inner setGiftId(String giftId) {
            this.giftId = giftId;
            return this;
        }

        public H5Inner setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public H5Inner setBackFinish(boolean backFinish) {
            postcard.getExtras().putBoolean("backFinish", backFinish);
            return this;
        }

        public H5Inner setTitle(String title) {
            postcard.getExtras().putString("title", title);
            return this;
        }

        public H5Inner setRightText(String text) {
            postcard.getExtras().putString("rightText", text);
            return this;
        }

        public H5Inner setRightTextColor(String color) {
            postcard.getExtras().putString("rightTextColor", color);
            return this;
        }

        public H5Inner setRightUrl(String url) {
            postcard.getExtras().putString("rightUrl", url);
            return this;
        }

        public H5Inner setOrietation(int orietation) {
            postcard.getExtras().putInt("screen_orientation_type", orietation);
            return this;
        }

        public H5Inner setBgtransparent(boolean transparent) {
            postcard.getExtras().putBoolean("isBgTransparent", transparent);
            return this;
        }

        public H5Inner setDialogNoDim(boolean noDim) {
            postcard.getExtras().putBoolean("dialog_no_dim", noDim);
            return this;
        }

        public H5Inner setDialogHeight(int height) {
            postcard.getExtras().putInt("dialog_height", height);
            return this;
        }

        public H5Inner setDialogRatio(float ratio) {
            postcard.getExtras().putFloat("dialog_ratio", ratio);
            return this;
        }

        public H5Inner setH5token(String h5token) {
            postcard.getExtras().putString("h5token", h5token);
            return this;
        }

        public H5Inner setHideBack(boolean hide) {
            postcard.getExtras().putBoolean("hideBack", hide);
            return this;
        }

        public H5Inner setHideTopbar(boolean hide) {
            postcard.getExtras().putBoolean("hideTopbar", hide);
            return this;
        }

        /**
         * Unlike the other bundle setters, this one also keeps the value in a field.
         */
        public H5Inner setPageProperty(String pageProperty) {
            postcard.getExtras().putString("page_property", pageProperty);
            this.pageProperty = pageProperty;
            return this;
        }

        public H5Inner setImage(String image) {
            postcard.getExtras().putString("image", image);
            return this;
        }

        public H5Inner setShare(boolean share){
            postcard.getExtras().putBoolean("share", share);
            return this;
        }

        public H5Inner setTranslate(boolean translate){
            postcard.getExtras().putBoolean("is_translate", translate);
            return this;
        }

        /**
         * The URL is trimmed before parsing. NEW_TASK lets a non-Activity context start it, and a
         * failure to resolve a handler propagates to the caller.
         */
        private void goByScheme(Context context) {
        Intent intent=new Intent(Intent.ACTION_VIEW);
        Uri uri=Uri.parse(url.trim());
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        }

        /**
         * An empty url or a null postcard logs an error and returns without opening anything.
         */
        public void build(Context context) {
            if (TextUtils.isEmpty(url)) {
                Log.e("JumpUtils", "url is null!");
                return;
            }
            if (postcard == null) {
                Log.e("JumpUtils", "postcard is null, must create!");
                return;
            }
            String fullUrl = injectAuthorInfo(url, authorId, liveId, giftId, roomId);
            // The page address, with the id parameters appended, goes under the "URL" key and
            // opens in the app's web page.
            postcard.getExtras().putString("URL", fullUrl);
            WebViewJump.INSTANCE.openUrl(context, fullUrl);
        }

        /**
         * Same as build(Context) but starts the page for a result with requestCode. "hualian" URLs
         * are launched as-is, without injected ids, and return no result.
         */
        public void build(Activity activity, int requestCode) {
            if (TextUtils.isEmpty(url)) {
                Log.e("JumpUtils", "url is null!");
                return;
            }
            // Checked before the postcard test, so a scheme URL still launches even when an
            // earlier scheme launch nulled the postcard.
            if (url.startsWith("hualian")) {
                goByScheme(activity);
                postcard = null;
                return;
            }
            if (postcard == null) {
                Log.e("JumpUtils", "postcard is null, must create!");
                return;
            }
            String fullUrl = injectAuthorInfo(url, authorId, liveId, giftId, roomId);
            postcard.getExtras().putString("URL", fullUrl);
            activity.startActivityForResult(WebViewJump.INSTANCE.webViewIntent(activity, fullUrl), requestCode);
        }

        /**
         * Opens with the application context from AppEnvLite instead of a caller's context.
         */
        public void build() {
            if (TextUtils.isEmpty(url)) {
                Log.e("JumpUtils", "url is null!");
                return;
            }
            if (postcard == null) {
                Log.e("JumpUtils", "postcard is null, must create!");
                return;
            }
            String fullUrl = injectAuthorInfo(url, authorId, liveId, giftId, roomId);
            postcard.getExtras().putString("URL", fullUrl);
            WebViewJump.INSTANCE.openUrl(AppEnvLite.getContext(), fullUrl);
        }

        /**
         * Unlike build(Activity, int), scheme URLs get the id parameters injected before launch.
         * The url field itself is overwritten, but a second call would find those parameters
         * already present with equal values and not append them again.
         */
        public void buildSupportScheme(Context context) {
            if (TextUtils.isEmpty(url)) {
                Log.e("JumpUtils", "url is null!");
                return;
            }
            if (url.startsWith("hualian")) {
                url = injectAuthorInfo(url, authorId, liveId, giftId, roomId);
                goByScheme(context);
                postcard = null;
            } else {
                build();
            }
        }

        /**
         * authorId, liveId, giftId and roomId are added only when non-empty. userId is always
         * added, becoming an empty string if getUserId returns null, so the map is never empty.
         */
        public static String injectAuthorInfo(String url, String authorId, String liveId, String giftId, String roomId) {
            Map<String, String> params = new HashMap<>();
            if (!TextUtils.isEmpty(authorId)) {
                params.put("authorId", authorId);
            }
            if (!TextUtils.isEmpty(liveId)) {
                params.put("liveId", liveId);
            }
            if (!TextUtils.isEmpty(giftId)) {
                params.put("giftId", giftId);
            }
            if (!TextUtils.isEmpty(roomId)) {
                params.put("roomId", roomId);
            }
            params.put("userId", UserUtilsLite.getUserId());
            return urlAppendParms(url, params);
        }

        /**
         * Returns url unchanged when it is empty or params is null or empty; otherwise returns the
         * trimmed, re-serialized URI.
         */
        public static String urlAppendParms(String url, Map<String, String> params) {
            if (!TextUtils.isEmpty(url) && params != null && !params.isEmpty()) {
                Uri uri = Uri.parse(url.trim());
                Uri.Builder newUri = uri.buildUpon();
                Set<Map.Entry<String, String>> entry = params.entrySet();
                for (Map.Entry<String, String> e : entry) {
                    String key = e.getKey();
                    // Entries with a null or empty key are skipped.
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    String value = e.getValue();
                    if (value == null) {
                        value = "";
                    }
                    String urlValue = "";
                    // getQueryParameter throws on a non-hierarchical URI; urlValue then stays
                    // empty, so only an empty value is skipped.
                    try {
                        urlValue = uri.getQueryParameter(key);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // A key already present with the same value is not appended again, while a
                    // different value is added as a second entry rather than replacing the first:
                    // "?a=1" with a=1 stays the same, and with a=2 becomes "?a=1&a=2".
                    if (TextUtils.equals(urlValue, value)) {
                        continue;
                    }
                    newUri.appendQueryParameter(key, value);
                }
                url = newUri.toString();
            }
            return url;
        }

        /**
         * Opens url in whichever app handles ACTION_VIEW, outside the in-app web page; unlike
         * goByScheme, the url is not trimmed.
         */
        public static void openBrowser(Context context, String url) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Adds full-screen and local top bar keys to the shared bundle.
     */
    public static class SubscriptH5Inner extends H5Inner {

        private SubscriptH5Inner() {
            super();
            ARouter.getInstance();
            throw null;
        }

        /**
         * Returns the subclass type so its own setters can be chained first; inherited setters
         * return H5Inner.
         */
        public static SubscriptH5Inner create(String url) {
            SubscriptH5Inner h5Inner = new SubscriptH5Inner();
            h5Inner.url = url;
            return h5Inner;
        }

        public SubscriptH5Inner setUserFullScreen(boolean userFullScreen) {
            postcard.getExtras().putBoolean("user_full_screen", userFullScreen);
            return this;
        }

        public SubscriptH5Inner setShowLocalTopbar(boolean showLocalTopbar) {
            postcard.getExtras().putBoolean("show_local_topbar", showLocalTopbar);
            return this;
        }

    }

    /**
     * Adds dialog size, close-button, live-end and channel keys to the bundle.
     */
    public static class H5Dialog extends H5Inner {

        private H5Dialog() {
            super();
            ARouter.getInstance();
            throw null;
        }

        public static H5Dialog create(String url) {
            H5Dialog h5Dialog = new H5Dialog();
            h5Dialog.url = url;
            return h5Dialog;
        }

        public H5Dialog setExtraDialogWidth(int width) {
            postcard.getExtras().putInt("extra_dialog_width", width);
            return this;
        }

        public H5Dialog setExtraDialogHeight(int height) {
            postcard.getExtras().putInt("extra_dialog_height", height);
            return this;
        }

        public H5Dialog setExtraDialogHideClose(boolean hideClose) {
            postcard.getExtras().putBoolean("extra_dialog_hide_close", hideClose);
            return this;
        }

        public H5Dialog setExtraFinishLiveEnd(boolean finishLiveEnd) {
            postcard.getExtras().putBoolean("extra_finish_live_end", finishLiveEnd);
            return this;
        }

        public H5Dialog setChannel(String channel) {
            postcard.getExtras().putString("channl_box", channel);
            return this;
        }
    }

    /**
     * Inherits H5Dialog's setters without adding any.
     */
    public static class H5PreloadDialog extends H5Dialog {

        private H5PreloadDialog() {
            super();
            ARouter.getInstance();
            throw null;
        }

        public static H5PreloadDialog create(String url) {
            H5PreloadDialog h5Dialog = new H5PreloadDialog();
            h5Dialog.url = url;
            return h5Dialog;
        }

    }

    /**
     * Uses the plain "width" and "height" keys, distinct from H5Dialog's "extra_dialog_" keys.
     */
    public static class H5RoundDialog extends H5Inner {

        private H5RoundDialog() {
            super();
            ARouter.getInstance();
            throw null;
        }

        public static H5RoundDialog create(String url) {
            H5RoundDialog h5Dialog = new H5RoundDialog();
            h5Dialog.url = url;
            return h5Dialog;
        }

        public H5RoundDialog setWidth(int width) {
            postcard.getExtras().putInt("width", width);
            return this;
        }

        public H5RoundDialog setHeight(int height) {
            postcard.getExtras().putInt("height", height);
            return this;
        }
    }

    /**
     * Adds one Parcelable under "pRoomH5Bean".
     */
    public static class H5250Dialog extends H5Inner {

        private H5250Dialog() {
            super();
            ARouter.getInstance();
            throw null;
        }

        public static H5250Dialog create(String url) {
            H5250Dialog h5Dialog = new H5250Dialog();
            h5Dialog.url = url;
            return h5Dialog;
        }

        public H5250Dialog setProomH5Bean(Parcelable proomH5Bean) {
            postcard.getExtras().putParcelable("pRoomH5Bean", proomH5Bean);
            return this;
        }
    }

    /**
     * Adds the invited game id under "invite_game_id".
     */
    public static class BarGameDialog extends H5Inner {

        private BarGameDialog() {
            super();
            ARouter.getInstance();
            throw null;
        }

        public static BarGameDialog create(String url) {
            BarGameDialog h5Dialog = new BarGameDialog();
            h5Dialog.url = url;
            return h5Dialog;
        }

        public BarGameDialog setInviteGameId(String gameId) {
            postcard.getExtras().putString("invite_game_id", gameId);
            return this;
        }
    }

    /**
     * Adds nothing to H5Inner beyond its own create factory.
     */
    public static class CommonH5Dialog extends H5Inner {

        private CommonH5Dialog() {
            super();
            ARouter.getInstance();
            throw null;
        }

        public static CommonH5Dialog create(String url) {
            CommonH5Dialog h5Dialog = new CommonH5Dialog();
            h5Dialog.url = url;
            return h5Dialog;
        }
    }
}
