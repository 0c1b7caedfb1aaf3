/*
 * Builds request query strings and browser-style user-agent strings, and checks web URLs against a
 * host allow list. formatUrlByMethod appends a map as query parameters. getExtra turns one
 * getExtraInfo snapshot (user, network, version, random value, time) plus device identifiers,
 * build fields and location into a query string. The two user-agent getters format the Android
 * release, locale, model and build id into a fixed template; the WebView variant builds its string
 * once and keeps it in UA.
 */
package com.bralefen.network;

import app.logging.StringBuilderFactory;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bralefen.DeviceIdProxy;
import com.bralefen.env.AppEnvLite;
import com.bralefen.location.Location;
import com.bralefen.user.UserUtilsLite;
import com.bralefen.utils.DeviceUtils;
import com.bralefen.utils.ExtraInfo;
import com.bralefen.utils.Security;
import com.bralefen.utils.youke.YoukeHelper;

import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpUtils extends HttpUtilsLite {
    /**
     * Public, static and not final, so getExtra and getExtraInfo read whichever proxy is assigned
     * here at the time of each call.
     */
    public static DeviceIdProxy deviceIdProxy = DeviceIdProxy.INSTANCE;

    private static String UA;

    /**
     * Orders strings by String.compareTo, which compares UTF-16 code units, so "Z" sorts before
     * "a".
     */
    private static Comparator<String> htmlComp = new Comparator<String>() {
        @Override
        public int compare(String lhs, String rhs) {
            return lhs.compareTo(rhs);
        }
    };

    /**
     * When map is null or empty, returns url untouched; otherwise the url is parsed and
     * re-serialized through Uri.Builder, which encodes each key and value.
     */
    public static String formatUrlByMethod(String url, Map<String, String> map) {
        if (map != null && map.size() > 0) {
            Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
            for (String key : map.keySet()) {
                // Entries with an empty key are dropped, while a null or empty value is still sent
                // as an empty value, e.g. {"a": null} adds "a=".
                if (!TextUtils.isEmpty(key)) {
                    String value = map.get(key);
                    if (TextUtils.isEmpty(value)) {
                        value = "";
                    }
                    uriBuilder.appendQueryParameter(key, value);
                }
            }
            url = uriBuilder.toString();
        }
        return url;
    }

    private static String processUA(String ua) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0, len = ua.length(); i < len; ++i) {
            char c = ua.charAt(i);
            if (c >= ' ' && c < (char) 127) buf.append(c);
        }
        return buf.toString();
    }


    /**
     * The result starts with "?userid=", so it must be appended to a URL that has no query yet.
     * userid, network, version, rand and time all come from one getExtraInfo call, so they match
     * each other within a single string; deviceid and dui both carry getM2, and imei and adimei
     * both carry getImei.
     */
    public static String getExtra() {
        StringBuffer sb = new StringBuffer();
        ExtraInfo extraInfo = getExtraInfo();
        sb.append(StringBuilderFactory.create("?userid=").append(extraInfo.userid).toString());
        sb.append("&adimei=" + deviceIdProxy.getImei());
        sb.append("&adoaid=" + deviceIdProxy.getOAID());
        sb.append("&adandroidid=" + deviceIdProxy.getAndroidId());
        sb.append("&deviceid=" + deviceIdProxy.getM2());
        sb.append("&platform=android");
        sb.append("&network=" + extraInfo.network);
        sb.append("&version=" + extraInfo.version);
        sb.append("&rand=" + extraInfo.rand);
        sb.append("&netspeed=1024");
        sb.append("&time=" + extraInfo.time);
        sb.append("&channel=" + AppEnvLite.getChannel());
        sb.append("&dui=" + deviceIdProxy.getM2());
        sb.append("&imei=" + deviceIdProxy.getImei());
        // Security.init receives the same ExtraInfo whose fields were appended above.
        sb.append("&guid=" + Security.init(AppEnvLite.getContext(), extraInfo, AppEnvLite.APP_ENCRIPT));
        // If any encode call throws, for example on a null Build field, the rest of this block is
        // skipped but fields already appended stay, and the method goes on to location.
        try {
            sb.append("&device=" + URLEncoder.encode(Build.DEVICE, "utf-8"));
            sb.append("&devicebrand=" + URLEncoder.encode(Build.BRAND, "utf-8"));
            sb.append("&devicemanufacturer=" + URLEncoder.encode(Build.MANUFACTURER, "utf-8"));
            sb.append("&model=" + URLEncoder.encode(DeviceUtils.MODEL, "utf-8"));
            sb.append("&androidversion=" + URLEncoder.encode(Build.VERSION.RELEASE, "utf-8"));
            sb.append("&androidversioncode=" + URLEncoder.encode(Integer.valueOf(Build.VERSION.SDK_INT).toString(), "utf-8"));
        } catch (Throwable e) {
        }
        try {

            // Coordinates are appended unencoded and place names encoded; a failure here stops the
            // block, so the always-empty smid and sm_deviceid may then be absent.
            sb.append("&lng=" + Location.getLongtitude());
            sb.append("&lat=" + Location.getLatitude());
            sb.append("&province=" + URLEncoder.encode(Location.getLocationProvince(), "utf-8"));
            sb.append("&city=" + URLEncoder.encode(Location.getLocationCity(), "utf-8"));
            sb.append("&town=" + URLEncoder.encode(Location.getLocationDistrict(), "utf-8"));

            sb.append("&smid=");
            sb.append("&sm_deviceid=");
        } catch (Throwable e) {

        }
        return sb.toString();
    }

    public static ExtraInfo getExtraInfo() {
        // Unix time in whole seconds via integer division, e.g. 12345678 ms gives 12345; rand is
        // Math.random, in [0, 1).
        final long nowTime = System.currentTimeMillis() / 1000;
        final double rand = Math.random();
        String userId = UserUtilsLite.getUserId();
        // A null id, or one shorter than two characters such as "0", is replaced by
        // YoukeHelper.getYoukeUid.
        if (userId == null || userId.length() < 2) {
            userId = YoukeHelper.getYoukeUid();
        }
        String userid = userId;
        ExtraInfo extraInfo = new ExtraInfo();
        extraInfo.userid = userid.trim();
        extraInfo.deviceId = deviceIdProxy.getM2();
        extraInfo.network = getNetWorkTypeToString(AppEnvLite.getContext());
        extraInfo.version = AppEnvLite.getVersionName();
        extraInfo.rand = String.valueOf(rand);
        extraInfo.time = String.valueOf(nowTime);
        return extraInfo;
    }

    /**
     * 得到userAgent
     */
    public synchronized static String getUserAgent() {
        // Rebuilt on every call. The part inside the parentheses is release (or "1.0" when empty),
        // then "; " plus the lowercased language-country, then the filtered model on release
        // builds, then " Build/" plus the id, e.g. "13; en-us; Pixel 7 Build/ABC1".
        Locale locale = Locale.getDefault();
        StringBuffer buf = new StringBuffer();
        String version = Build.VERSION.RELEASE;
        if (version.length() > 0) {
            buf.append(version);
        } else {
            buf.append("1.0");
        }
        buf.append("; ");
        String language = locale.getLanguage();
        if (language != null) {
            buf.append(language.toLowerCase());
            String country = locale.getCountry();
            if (country != null) {
                buf.append("-");
                buf.append(country.toLowerCase());
            }
        } else {
            buf.append("en");
        }
        // Only builds whose CODENAME is "REL" get the model; preview builds omit it.
        if ("REL".equals(Build.VERSION.CODENAME)) {
            String model = Build.MODEL;
            if (model.length() > 0) {
                buf.append("; ");
                buf.append(processUA(model));
            }
        }

        String id = Build.ID;
        if (id.length() > 0) {
            buf.append(" Build/");
            buf.append(id);
        }
        return String.format(
                "Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1",
                buf);
    }

    /**
     * 得到UserAgent for WebView
     */
    public synchronized static String getWebViewUserAgent() {
        // Built only while UA is empty, then reused; synchronized so concurrent first calls build
        // it once. Later locale changes are not reflected, and the model here is DeviceUtils.MODEL
        // without processUA filtering.
        if (TextUtils.isEmpty(UA)) {
            Locale locale = Locale.getDefault();
            StringBuffer buf = new StringBuffer();
            String version = Build.VERSION.RELEASE;
            if (version.length() > 0) {
                buf.append(version);
            } else {
                buf.append("1.0");
            }
            buf.append("; ");
            String language = locale.getLanguage();
            if (language != null) {
                buf.append(language.toLowerCase());
                String country = locale.getCountry();
                if (country != null) {
                    buf.append("-");
                    buf.append(country.toLowerCase());
                }
            } else {
                buf.append("en");
            }
            if ("REL".equals(Build.VERSION.CODENAME)) {
                String model = DeviceUtils.MODEL;
                if (model.length() > 0) {
                    buf.append("; ");
                    buf.append(model);
                }
            }

            String id = Build.ID;
            if (id.length() > 0) {
                buf.append(" Build/");
                buf.append(id);
            }

            // The second %s inserts the app version name before "Mobile Safari".
            UA = String.format(
                    "Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 hualian/%s Mobile Safari/533.1",
                    buf, AppEnvLite.getVersionName());
        }
        return UA;
    }

    /**
     * 检测Url是否可以访问
     */
    public static boolean isH5Allow(String url) {
        if (url == null) {
            return false;
        }
        try {
            // These checks run on the whole url, so a backslash or "-." anywhere, path included,
            // rejects it.
            if (url.contains("-.") || url.contains(".-") || url.contains("\\")) {
                return false;
            }
            String host = Uri.parse(url).getHost();
            if (host == null) {
                host = Uri.parse("http://" + url).getHost();
            }
            if (host == null) {
                return false;
            }
            // The host must be two or more dot-separated labels of letters, digits and hyphens, so
            // "localhost" or a host with an underscore fails. It then has to end with one of the
            // listed suffixes, which begin with a dot, or equal the single exact entry. Any
            // exception also yields false.
            String pattern = "[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(host);
            if (m.matches()) {
                if (host.endsWith(".360.cn") || host.endsWith(".360.com") || host.endsWith(".so.com")
                        || host.endsWith(".360kan.com") || host.endsWith(".360pay.cn") || host.endsWith(".alipay.com")
                        || host.equals("streamapp.example") || host.endsWith(".streamapp.example")) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception e) {

        }
        return false;
    }
}
