/*
 * Static string, URL and text-span helpers built on StringUtilsLite. Most methods here redeclare a
 * base method with the same signature, so a call through StringUtils runs these bodies while a
 * call through StringUtilsLite keeps the base ones; getString, for instance, switches from the
 * AppEnvLite context to BaseApp. The URL builders join constants from H5UrlConstants with query
 * parameters, some of them taken from the current user via UserUtilsLite. The length counters call
 * isChinese and isEmojiCharacter, and join(String[]) forwards to join(Collection). No fields are
 * kept, so the methods share no state and can be called in any order.
 */
package com.bralefen.utils;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;


import com.bralefen.h5.H5UrlConstants;
import com.bralefen.user.UserUtilsLite;
import com.elnoro.baselibrary.BaseApp;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils extends StringUtilsLite {

    /**
     * matches() must cover the whole text, not just a part of it. The pattern is compiled again on
     * each call, and a null text throws.
     */
    public static boolean checkTextCn(String text) {
        Pattern pattern = Pattern.compile("");
        return pattern.matcher(text).matches();
    }

    /**
     * 计算一个时间段共经过多少"年"
     *
     * @param aStr 起始日期
     * @return 共经过多少"年"
     */
    public static String computeOlds(String aStr) {
        // Null, empty or unparsable input returns null. A parsed date whose year is not before the
        // current year returns an empty string.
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
            // Only calendar years are subtracted and month and day are ignored, so any date in a
            // year 30 before the current one gives "30".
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
        // The literal text "null" maps to "" just like null or empty input.
        return TextUtils.isEmpty(str) || str.equals("null") ? "" : str;
    }

    public static boolean contains(final String string, final String str) {
        // A null string yields false, but a null str with a non-null string throws from
        // String.contains.
        return (string != null && string.contains(str));
    }

    public static String convertScaleImageUrl(String imgUrl) {
        String end = "";
        int width = 324;
        int height = 324;
        if (TextUtils.isEmpty(imgUrl) || !imgUrl.contains(end)) {
            return imgUrl;
        } else {
            // The fixed 324x324 suffix goes before the last dot, so "a/b.jpg" becomes
            // "a/b-324_324.jpg". A URL with no dot at all comes back unchanged.
            int index = imgUrl.lastIndexOf(".");
            if (index == -1) {
                return imgUrl;
            } else {
                String sub = imgUrl.substring(0, index);
                String dot = imgUrl.substring(index);
                sub = sub.concat("-").concat(String.valueOf(width)).concat("_").concat(String.valueOf(height)).concat(dot);
                return sub;
            }
        }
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
            // When fromHtml throws (result stays null) or renders to no text, the raw input is
            // returned as plain spanned text rather than an empty result.
            if (TextUtils.isEmpty(result)) {
                return new SpannedString(htmlText);
            } else {
                return result;
            }
        }

    }

    public static String extractIntFromString(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        } else {
            // Only ASCII '0'-'9' are kept. Signs, decimal points and digits of other scripts are
            // dropped, so "a-1.2b3" gives "123".
            char[] array = src.toCharArray();
            int len = array.length;
            if (len == 0) {
                return "";
            } else {
                StringBuilder sb = new StringBuilder();
                for (char ch : array) {
                    if (ch >= '0' && ch <= '9') {
                        sb.append(ch);
                    }
                }
                return sb.toString();
            }
        }
    }

    public static String format(String format, Object... args) {
        // Uses the device locale, so the digits and separators that %d or %f produce follow the
        // user's language settings.
        return String.format(Locale.getDefault(), format, args);
    }

    public static String getChargeRecordUrl(String type) {

        StringBuffer url = new StringBuffer();
        url.append(H5UrlConstants.ECONOMIC_HISTORY);
        url.append("?tab=3");
        return url.toString();

    }

    public static int getChineseWithEmojiEmptyLength(String s) {
        byte[] bytes = null;
        try {
            // A null s throws here.
            bytes = s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The UTF-8 byte count is the base. ASCII counts 1, and each ideograph found by isChinese
        // is 3 bytes, which the loop lowers to 2. Other characters keep their byte count, so a
        // character stored as a surrogate pair counts 4. "ab中" gives 2+3-1 = 4. Unlike
        // getChineseWithEmojiLength, surrounding whitespace is counted.
        int chineseLength = 0;
        if (bytes != null) {
            chineseLength = bytes.length;
        }
        int strLen = s.length();
        for (int i = 0; i < strLen; i++) {
            char c = s.charAt(i);
            if (chineseLength == 0) {
                if (isEmojiCharacter(c) || isChinese(c)) {
                    chineseLength += 2;
                } else {
                    chineseLength += 1;
                }
            } else {
                if (isChinese(c)) {
                    chineseLength -= 1;
                }
            }
        }
        return chineseLength;
    }

    public static int getChineseWithEmojiLength(String s) {
        byte[] bytes = null;
        try {
            // The text is trimmed before measuring, so " ab " counts 2. The weighting is otherwise
            // the same as in getChineseWithEmojiEmptyLength.
            bytes = s.trim().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int chineseLength = 0;
        if (bytes != null) {
            chineseLength = bytes.length;
        }
        int strLen = s.trim().length();
        for (int i = 0; i < strLen; i++) {
            char c = s.trim().charAt(i);
            if (chineseLength == 0) {
                if (isEmojiCharacter(c) || isChinese(c)) {
                    chineseLength += 2;
                } else {
                    chineseLength += 1;
                }
            } else {
                if (isChinese(c)) {
                    chineseLength -= 1;
                }
            }
        }
        return chineseLength;
    }

    public static String getDisplayUrl() {
        String uname = UserUtilsLite.getUserNickname();
        StringBuffer url = new StringBuffer();
        url.append(H5UrlConstants.NICE_ACCOUNT);
        // Uri.encode percent-encodes the nickname and writes a space as %20. getFeedBackUrl uses
        // URLEncoder instead, which writes it as +.
        url.append("?uname=").append(Uri.encode(uname));

        return url.toString();
    }

    public static String getDistanceStr(double distance) {
        String distStr = "";
        // Distances up to and including 0.5 show nothing, and larger ones round away from zero to
        // one decimal. new BigDecimal(double) keeps the exact binary value, so 1.21 (stored
        // slightly below 1.21) still becomes "1.3". NaN fails this test, reaches the constructor
        // and throws NumberFormatException.
        if (distance <= 0.5) {
            distStr = "";
        } else {
            BigDecimal bigDecimal = new BigDecimal(distance);
            BigDecimal roundOff = bigDecimal.setScale(1, BigDecimal.ROUND_UP);
            distStr = roundOff.toPlainString() + "";
        }
        return distStr;
    }

    public static String getFeedBackUrl(int custom) {
        StringBuffer sb = new StringBuffer();
        sb.append(H5UrlConstants.FEEDBACK);
        String encodedUname = UserUtilsLite.getUserNickname();
        try {
            encodedUname = URLEncoder.encode(encodedUname, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If encoding fails, the user id stands in for the nickname.
            encodedUname = UserUtilsLite.getUserId();
        }

        sb.append("?skin=h5_bing");
        // Without a user id, only the skin parameter is sent. The custom flag is turned into a
        // String first, so MessageFormat copies it as is instead of formatting it as a number with
        // grouping separators.
        if (!TextUtils.isEmpty(UserUtilsLite.getUserId())) {
            sb.append(MessageFormat.format("&uid={0}&uname={1}&customerService={2}", UserUtilsLite.getUserId(), encodedUname, String.valueOf(custom)));
        }
        return sb.toString();
    }

    public static String getHostRankUrl(boolean fromLive) {
        StringBuffer sb = new StringBuffer(H5UrlConstants.GUARD_RANK);
        if (fromLive) {
            sb.append("?from=live");
        }
        return sb.toString();
    }

    public static String getInviteUrlsuffix(String inviteCode) {
        try {
            StringBuffer builder = new StringBuffer();
            builder.append("nickname=");
            // The one-argument encode uses the platform default charset, and the invite code is
            // appended without encoding. Any exception, such as from a null name, returns an empty
            // suffix. The result has no leading ? or &, so the caller adds the separator.
            builder.append(URLEncoder.encode(UserUtilsLite.getUserVerifiedName()));
            builder.append("&invitecode=");
            builder.append(inviteCode);
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getNoblePrivilegeDetailUrl() {
        StringBuffer sb = new StringBuffer(H5UrlConstants.NOBLE_INDEX);
        sb.append("?fromWhere=").append("noble");
        return sb.toString();
    }

    public static String getString(int id, Object... formatArgs) {
        // Reads the BaseApp application rather than the AppEnvLite context the base method uses.
        // Until it exists, the result is an empty string.
        if (BaseApp.getMApplication() != null) {
            return BaseApp.getMApplication().getString(id, formatArgs);
        } else {
            return "";
        }
    }

    public static String getTixianRecordUrl(String uid) {
        StringBuffer url = new StringBuffer();
        url.append(H5UrlConstants.ECONOMIC_HISTORY);
        // The uid is appended without URL encoding.
        url.append("?uid=").append(uid).append("&tab=4");
        return url.toString();

    }

    public static boolean isChinese(char c) {
        // Only three CJK ideograph blocks count; CJK punctuation, kana and full-width forms do
        // not. The argument is a single char, so supplementary ideographs arrive only as surrogate
        // halves and never match.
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

    public static boolean isValidUrl(String url) {
        URI theURI = null;
        try {
            // A null url makes the URI constructor throw NullPointerException, which this catch
            // does not handle.
            theURI = new URI(url);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return false;
        }
        if (theURI.getHost() == null) {
            return false;
        }
        if ("http".equalsIgnoreCase(theURI.getScheme())
                || "https".equalsIgnoreCase(theURI.getScheme())) {
            return true;
        }
        return false;
    }

    public static String join(Collection<String> s, String delimiter) {
        if (s == null) return null;
        if (s.size() == 0) return "";
        if (delimiter == null) {
            delimiter = ",";
        }
        StringBuilder builder = new StringBuilder();
        Iterator iter = s.iterator();
        // Each element is followed by the delimiter, and the last one is then cut off by its
        // length: {"a","b"} with "-" builds "a-b-" and returns "a-b". A null element is written as
        // "null", and an empty delimiter deletes nothing.
        while (iter.hasNext()) {
            builder.append(iter.next()).append(delimiter);
        }
        int deleteCharCount = builder.length();
        builder.delete(deleteCharCount - delimiter.length(), deleteCharCount);
        return builder.toString();
    }

    public static int length(String str) {
        int i = 0;
        int sum = 0;
        // Works per UTF-16 unit, adding 2 when the one-character substring matches the regex below
        // and 1 otherwise. A null str throws.
        while (i < str.length()) {
            String tem = str.substring(i, i + 1);
            if (tem.matches("")) {
                sum += 2;
            } else {
                sum += 1;
            }
            i += 1;
        }
        return sum;

    }

    /**
     * [0] hour, [1] minute
     */
    public static int[] parseHourAndMinute(String time) {
        // Only null returns null. A missing part stays 0 from the array's initial value, 0 is also
        // passed as NumberUtils.parseInt's fallback, and anything after a second colon is ignored,
        // so "9:05:30" gives [9, 5] and "9" gives [9, 0].
        if (time == null) {
            return null;
        }
        String[] split = time.split(":");
        int[] result = new int[2];
        int length = split.length;
        if (length > 0) {
            result[0] = NumberUtils.parseInt(split[0], 0);
        }
        if (length > 1) {
            result[1] = NumberUtils.parseInt(split[1], 0);
        }
        return result;
    }

    public static String removeTopic(String content) {
        // The lazy quantifier removes each #...# pair on its own, so "a#x#b#y#c" becomes "abc".
        // "##" stays because at least one character must sit between the marks, and a pair split
        // by a line break stays because . does not match it. A null content throws.
        Pattern p = Pattern.compile("#.+?#");
        Matcher m = p.matcher(content);
        return m.replaceAll("");
    }

    public static String replaceSingleQuot(String content) {
        if (content == null) return content;
        String result = "";
        // Backslashes are doubled before quotes are escaped; in the reverse order, the backslash
        // added before each quote would be doubled too. a'b\c becomes a\'b\\c. The base version
        // escapes only quotes.
        result = content.replaceAll("\\\\", "\\\\\\\\").replaceAll("'", "\\\\'");
        return result;
    }

    public static void setTextColorAndSize(Context context, TextView tv, String text,
                                           int start, int end, int textColor, boolean isSetSize,
                                           int size) {
        SpannableString colorSpan = new SpannableString(text);
        // The size, given in sp, is converted to pixels. The size span excludes both ends, while
        // the color span below also grows over text later inserted at its end. A start or end
        // outside the text makes setSpan throw.
        if (isSetSize) {
            colorSpan.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(context, size)), start,
                    end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A color of 0 (fully transparent in ARGB) skips the color span here, whereas the base
        // version always applies it.
        if (textColor != 0) {
            colorSpan.setSpan(new ForegroundColorSpan(textColor), start, end,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        tv.setText(colorSpan);
    }

    public static String substring(String str, int index, int len) {
        String result = "";
        try {
            // Both arguments count code points from the start of str, and len is an end offset,
            // not a length. With "a", one surrogate-pair character and "b", the arguments 1 and 2
            // give start 1 and end 3, which is the pair. Out-of-range offsets fall back to plain
            // char indices, which may throw in turn.
            int start = str.offsetByCodePoints(0,index);
            int end = str.offsetByCodePoints(0, len);
            result = str.substring(start, end);
        } catch (Exception e) {
            result = str.substring(index, len);
        }
        return result;
    }

    public static String join(String[] s, String delimiter) {
        // Arrays.asList wraps the array without copying it. A null array throws here, whereas a
        // null collection passed to the other join returns null.
        return join(Arrays.asList(s), delimiter);
    }

    public static String appendWan(String value) {
        return value;
    }

    // 不属于常规字符范围的字符视为表情字符
    public static boolean isEmojiCharacter(char codePoint) {
        // True for control characters 0x1-0x1F other than tab, LF and CR, for every surrogate half
        // (0xD800-0xDFFF), and for 0xFFFE and 0xFFFF. A char never exceeds 0xFFFF, so a character
        // outside the basic plane is detected through its two surrogate halves.
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }
}
