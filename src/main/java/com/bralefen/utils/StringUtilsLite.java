/*
 * Base static string helpers that StringUtils extends and partly redeclares. They cover
 * null-or-"null" checks, digit extraction, distance and year formatting, joining, code-point
 * substrings, HTML and span conversion, and image URL rewriting. createShareImageUrlWithPlayIcon
 * passes a fixed 100x100 size to convertScaleImageUrl. Resource lookups go through getString,
 * which reads the AppEnvLite context and gives an empty string when there is none. No fields are
 * kept, so calls share no state.
 */
package com.bralefen.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;


import com.bralefen.env.AppEnvLite;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public class StringUtilsLite {
    /**
     * 计算一个时间段共经过多少"年"
     *
     * @param aStr 起始日期
     * @return 共经过多少"年"
     */
    public static String computeOlds(String aStr) {
        // Null, empty or unparsable input returns null. Only calendar years are compared, and a
        // difference of 0 or less returns an empty string.
        if (TextUtils.isEmpty(aStr))
            return null;
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-mm-dd", Locale.getDefault());
        String textAge = "";
        try {
            Date mEndDate = mFormat.parse(aStr);
            Calendar mCalendarNow = Calendar.getInstance();
            int thisYear = mCalendarNow.get(Calendar.YEAR);
            Calendar mCalendarAge = Calendar.getInstance();
            mCalendarAge.setTime(mEndDate);
            int age = thisYear - mCalendarAge.get(Calendar.YEAR);
            age = Math.max(age, 0);
            if (age > 0) {
                textAge = String.valueOf(age);
            }
        } catch (ParseException e) {
            return null;
        }
        return textAge;
    }

    public static String considerEmpty(final String str) {
        // The literal text "null" is treated the same as null or empty input.
        return TextUtils.isEmpty(str) || str.equals("null") ? "" : str;
    }

    public static String convertScaleImageUrl(String imgUrl, int width, int height) {
        String end = "";
        if (TextUtils.isEmpty(imgUrl) || !imgUrl.contains(end)) {
            return imgUrl;
        }
        String center = "";
        if (imgUrl.contains(center)) {
            return imgUrl.replace(center, width + "_" + height);
        }
        // A URL that already carries "width_height" is returned as is, so calling this twice with
        // the same size adds no second suffix: "a-100_100.jpg" with 100, 100 stays unchanged.
        if (imgUrl.contains("" + width + "_" + height)) {
            return imgUrl;
        }
        // Otherwise the suffix goes before the last dot, so "a/b.png" with 200, 150 becomes
        // "a/b-200_150.png". A URL with no dot is not changed.
        int index = imgUrl.lastIndexOf(".");
        if (index == -1) {
            return imgUrl;
        }
        String sub = imgUrl.substring(0, index);
        String dot = imgUrl.substring(index);
        sub = sub.concat("-").concat(String.valueOf(width)).concat("_").concat(String.valueOf(height)).concat(dot);
        return sub;
    }

    public static Spanned covertHtmlText(String htmlText) {

        if (TextUtils.isEmpty(htmlText)) {
            return new SpannedString("");
        } else {
            Spanned result = null;
            try {
                result = Html.fromHtml(htmlText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(result)) {
                return new SpannedString(htmlText);
            } else {
                return result;
            }
        }

    }

    public static String createShareImageUrlWithPlayIcon(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Null or empty input, and anything that is not an absolute http or https URL, is
            // returned untouched.
            if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                return url;
            }
            // A URL with a query string is left alone, so the size suffix is only added where no
            // "?" is present.
            if (!url.contains("?")) {
                return convertScaleImageUrl(url, 100, 100) + "";
            }
        }
        return url;
    }

    public static String extractIntFromString(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        } else {
            char[] array = src.toCharArray();
            int len = array.length;
            if (len == 0) {
                return "";
            } else {
                StringBuilder sb = new StringBuilder();
                for (char ch : array) {
                    // Only ASCII digits are kept, so "x12-3" gives "123".
                    if (ch >= '0' && ch <= '9') {
                        sb.append(ch);
                    }
                }
                return sb.toString();
            }
        }
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }

    public static String getDefaultMobileLocationCode() {
        return "+86";
    }

    public static String getDefaultMobileLocationName() {
        // Resolves through getString, so the result is empty until the AppEnvLite context is
        // available.
        return getString(R.string.china);
    }

    public static String getDistanceStr(double distance) {
        String distStr = "";
        // A distance of 0.5 or less gives an empty string. Above that it rounds away from zero to
        // one decimal, so 2.01 gives "2.1".
        if (distance <= 0.5) {
            distStr = "";
        } else {
            BigDecimal bigDecimal = new BigDecimal(distance);
            BigDecimal roundOff = bigDecimal.setScale(1, BigDecimal.ROUND_UP);
            distStr = roundOff.toPlainString() + "";
        }
        return distStr;
    }

    public static String getString(int id, Object... formatArgs) {
        // The StringUtils version of this method reads BaseApp instead of this context.
        if (AppEnvLite.getContext() != null) {
            return AppEnvLite.getContext().getString(id, formatArgs);
        } else {
            return "";
        }
    }

    public static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) {
            return true;
        }
        return false;
    }

    public static boolean isEmptyInJson(String value) {
        return TextUtils.isEmpty(value) || "null".equals(value);
    }

    public static boolean isSchemaJumpType(String uri) {
        // The emptiness test runs first, so null returns false instead of throwing.
        return !TextUtils.isEmpty(uri) && uri.startsWith("");
    }

    public static String join(Collection<String> s, String delimiter) {
        if (s == null) return null;
        if (s.size() == 0) return "";
        if (delimiter == null) {
            delimiter = ",";
        }
        StringBuilder builder = new StringBuilder();
        Iterator iter = s.iterator();
        while (iter.hasNext()) {
            // A null collection returns null and an empty one returns "". The delimiter added
            // after the last element is then removed by its length, so {"x"} with ";" gives "x",
            // and a null delimiter becomes ",".
            builder.append(iter.next()).append(delimiter);
        }
        int deleteCharCount = builder.length();
        builder.delete(deleteCharCount - delimiter.length(), deleteCharCount);
        return builder.toString();
    }

    public static String replaceSingleQuot(String content) {
        if(content == null) return content;
        String result = "";
        // Only single quotes are escaped; backslashes are left alone, unlike in the StringUtils
        // version.
        result = content.replaceAll("'", "\\\\'");
        return result;
    }

    public static void setTextColorAndSize(Context context, TextView tv, String text,
                                           int start, int end, int textColor, boolean isSetSize,
                                           int size) {
        SpannableString colorSpan = new SpannableString(text);
        if (isSetSize) {
            colorSpan.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(context, size)), start,
                    end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The color span is applied even for 0, which makes the range fully transparent. When
        // requested, the size span excludes both ends, while the color span also grows over text
        // inserted at its end.
        colorSpan.setSpan(new ForegroundColorSpan(textColor), start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(colorSpan);
    }

    public static String substring(String str, int index, int len) {
        // 按码点偏移截取，失败时按字符下标截取
        String result = "";
        try {
            // len is an end offset counted in code points, not a count of characters to take.
            int start = str.offsetByCodePoints(0, index);
            int end = str.offsetByCodePoints(0, len);
            result = str.substring(start, end);
        } catch (Exception e) {
            result = str.substring(index, len);
        }
        return result;
    }

    public static String join(String[] s, String delimiter) {
        // A null array throws from Arrays.asList instead of returning null.
        return join(Arrays.asList(s), delimiter);
    }
}
