/*
 * Rewrites media URLs whose host appears in a remotely configured list so that they go through a
 * replacement host prefix. The configuration is kept as JSON in preferences under
 * GIFT_S3_STATIC_PPIO and parsed into fields when the object is built and after every save.
 * Rewriting is on for everyone when "is_on" is true, and otherwise only for users whose id ends
 * with one of the listed suffixes.
 */
package com.bralefen.video_render.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.bralefen.manager.PreferenceManagerLite;
import com.bralefen.user.UserUtilsLite;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PPIOH264Manager {
    /**
     * Created lazily by getInstance and shared; the constructor is public, so separate instances
     * can also exist.
     */
    private static PPIOH264Manager mPPIOH264Manager;
    /**
     * Guarded by its own monitor in both the writer and getReplaceUrl.
     */
    private ArrayList<String> s3RelplaceHosts = new ArrayList<>();
    public static final String GIFT_S3_STATIC_PPIO = "gift_s3_static_ppio";
    private volatile boolean isS3ReplaceOn = false;
    private volatile String replaceHost = null;

    public PPIOH264Manager() {
        updataValue();
    }

    public static PPIOH264Manager getInstance() {
        if (mPPIOH264Manager == null) {
            mPPIOH264Manager = new PPIOH264Manager();
        }
        return mPPIOH264Manager;
    }

    /**
     * Takes a comma-separated suffix list: with "3,7" and user id "1007", the id ends with "7", so
     * the result is true. Empty entries are skipped, and an empty user id or list gives false.
     */
    public static boolean isUserIdEndWithNums(String is_off_fix) {
        String mCurrentUserId = UserUtilsLite.getUserId();
        if (TextUtils.isEmpty(mCurrentUserId)) {
            return false;
        }
        if (!TextUtils.isEmpty(is_off_fix)) {
            String[] ids = is_off_fix.split(",");
            if (ids != null) {
                for (String id : ids) {
                    if (!TextUtils.isEmpty(id) && mCurrentUserId.endsWith(id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Clears the list first, so a missing array leaves it empty and no host matches.
     */
    private void setGiftS3ReplaceHost(JSONArray array) {
        synchronized (s3RelplaceHosts) {
            s3RelplaceHosts.clear();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    String host = array.optString(i);
                    if (!TextUtils.isEmpty(host)) {
                        s3RelplaceHosts.add(host);
                    }
                }
            }
        }
    }

    public String getReplaceUrl(String originUrl) {
        if (isS3ReplaceOn && !TextUtils.isEmpty(originUrl)) {
            Uri uri = Uri.parse(originUrl);
            String host = uri.getHost();
            String path = uri.getPath();
            String query = uri.getQuery();

            synchronized (s3RelplaceHosts) {
                for (int i = 0; i < s3RelplaceHosts.size(); i++) {
                    // Hosts are compared case-insensitively, and a URL with no host never matches.
                    if (!TextUtils.isEmpty(host) && TextUtils.equals(host.toLowerCase(), s3RelplaceHosts.get(i).toLowerCase())) {
                        // 替换为ppio的host
                        String replace = replaceHost + host;
                        // The original scheme, port and fragment are not carried over; only the
                        // host, path and query follow the prefix.
                        if (!TextUtils.isEmpty(path)) {
                            replace += path;
                        }
                        if (!TextUtils.isEmpty(query)) {
                            replace += "?" + query;
                        }
                        return replace;
                    }
                }
            }
        }
        return originUrl;
    }

    public void saveS3CloudControl(String cloudJson) {
        // Stores the raw JSON and then parses it at once, so the new settings apply right away.
        PreferenceManagerLite.setString(GIFT_S3_STATIC_PPIO, cloudJson);
        updataValue();
    }

    /**
     * A missing "host" gives an empty prefix. On a JSONException the earlier flag, prefix and host
     * list are all kept unchanged.
     */
    public void updataValue() {
        String json = PreferenceManagerLite.getString(GIFT_S3_STATIC_PPIO);
        try {
            JSONObject controlObject = new JSONObject(json);
            boolean is_on = controlObject.optBoolean("is_on", false);
            String is_off_fix = controlObject.optString("suffix");

            // A true "is_on" skips the suffix test entirely.
            if (is_on) {
                isS3ReplaceOn = true;
            } else {
                isS3ReplaceOn = isUserIdEndWithNums(is_off_fix);
            }

            replaceHost = controlObject.optString("host");
            setGiftS3ReplaceHost(controlObject.optJSONArray("replacement_hosts"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
