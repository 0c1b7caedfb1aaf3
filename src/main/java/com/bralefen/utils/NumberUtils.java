/*
 * Static helpers that turn counts, distances and ages into display text and parse strings into
 * numbers with fallbacks. Most formatters share one pattern: compare the value against fixed
 * thresholds, divide by ten thousand or a hundred million, cut the quotient to a set number of
 * decimals and sometimes append one of the two suffix constants. The parse helpers catch every
 * exception and return a caller-supplied default, so a parse failure never reaches the caller. No
 * method keeps state besides the two suffix constants.
 */
package com.bralefen.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {
    /**
     * Both suffixes are resolved once, during class initialization, before any method here runs.
     */
    public static final String TEN_THOUSAND = StringUtilsLite.getString(R.string.ten_thousand_suffix);
    public static final String HUNDRED_MILLION = StringUtilsLite.getString(R.string.hundred_million_suffix);

    /**
     * 两个整数相加，返回字符串
     */
    public static String add(int v1, int v2) {
        // BigDecimal addition cannot overflow, so 2147483647 plus 1 yields "2147483648" instead of
        // wrapping to a negative int.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).toString();
    }

    public static String changeDistanceNumToStr(float num) {
        // Only distances above 0.5 are shown, with one decimal, so 3.14f becomes "3.1"; 0.5 and
        // below give an empty string.
        if (num > 0.5) {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            String point = decimalFormat.format(num);
            String s = point + "";
            return s;
        }
        return "";
    }

    public static String changeDistanceStrToStr(String str) {
        float num = 0;
        try {
            // A null or non-numeric string leaves num at 0, which the formatter then turns into
            // the empty result.
            num = Float.parseFloat(str);
        } catch (Exception e) {

        }
        return changeDistanceNumToStr(num);
    }

    // 小于一万显示原数，超过一万显示1.2万
    public static String changePraiseNumToStr(int num) {
        // 12345 becomes 1.2345, formatted to "1.2" followed by the ten-thousand suffix; 9999 stays
        // "9999".
        if (num >= 10000) {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            String number = decimalFormat.format((float) num / 10000);
            String s = number + TEN_THOUSAND;
            return s;
        } else {
            return String.valueOf(num);
        }
    }

    public static String changePraiseNumToStr(long num) {
        if (num >= 10000) {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            String number = decimalFormat.format((float) num / 10000);
            String s = number + TEN_THOUSAND;
            return s;
        } else {
            return String.valueOf(num);
        }
    }

    /**
     * Only the years are compared, so month and day are ignored and a birthday still ahead this
     * year already counts. An empty birth, or a string that fails to parse with the given pattern,
     * gives -1.
     */
    public static int computeAge(String form, String birth) {
        if (TextUtils.isEmpty(birth)) {
            return -1;
        }
        try {
            Date date = new SimpleDateFormat(form).parse(birth);
            Calendar cal = Calendar.getInstance();
            // The current year must be read before setTime replaces the calendar's time with the
            // birth date.
            int max = cal.get(Calendar.YEAR);
            cal.setTime(date);
            return max - cal.get(Calendar.YEAR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Pads single digits for clock-style display: 7 becomes "07", while 12 stays "12".
     */
    public static String doubleFormat(int num) {
        if (num < 10) {
            return "0" + num;
        } else {
            return String.valueOf(num);
        }
    }

    /**
     * @param isMax 是否显示999+
     */
    public static String formatNum(String str, Boolean isMax) {
        StringBuffer result = new StringBuffer();
        if (!isNumeric(str)) {
            return "0";
        }
        if (isMax == null) {
            isMax = false;
        }
        BigDecimal maxMes = new BigDecimal("1000");
        BigDecimal baseMes = new BigDecimal("10000");
        BigDecimal emptyMes = new BigDecimal("100000000");
        // isNumeric has already rejected signs, decimal points and other characters, so strData is
        // a non-negative integer.
        BigDecimal strData = new BigDecimal(str);
        if (isMax) {
            // compareTo returning 0 or 1 means at least 1000; smaller values are returned exactly
            // as passed, leading zeros included.
            if (strData.compareTo(maxMes) == 0 || strData.compareTo(maxMes) == 1) {
                return "999+"; //字符串数字大于等于1000时展示999+
            } else {
                return str;
            }
        } else {
            String temp = "";
            String unitStr = "";
            // Below 10000 the value is printed from BigDecimal, so "0123" becomes "123".
            if (strData.compareTo(baseMes) == -1) {
                result.append(strData.toString());
            } else if (strData.compareTo(baseMes) == 0 || strData.compareTo(baseMes) == 1) {
                // Dividing by a power of ten always terminates, so divide needs no rounding mode:
                // 12345 gives 1.2345 and 20000 gives 2.
                temp = strData.divide(baseMes) + "";
            } else if (strData.compareTo(emptyMes) == 0 || strData.compareTo(emptyMes) == 1) {
                temp = strData.divide(emptyMes) + "";
            }
            if (!"".equals(temp)) {
                // The quotient is cut, not rounded, to one decimal: "1.2345" keeps "1.2", "1.05"
                // has a zero first decimal and drops to "1", and a quotient without a point is
                // kept whole.
                int _n = temp.indexOf(".");
                if (_n == -1) {
                    result.append(temp);
                    result.append(unitStr);
                } else if (!temp.substring(_n + 1, _n + 2).equals("0")) {
                    result.append(temp.substring(0, _n + 2));
                    result.append(unitStr);
                } else {
                    result.append(temp.substring(0, _n));
                    result.append(unitStr);
                }
            }
        }
        // Guarantees that the method never returns an empty string.
        if (result.length() == 0)
            result.append("0");

        return result.toString();
    }

    /**
     * Caps the display at "999+" from 1000 upward; 999 stays "999".
     */
    public static String getBarSecretNum(int amount) {
        if (amount < 1000) {
            return String.valueOf(amount);
        } else {
            return "999+";
        }
    }

    //根据播放时长得到显示时间（4-11）
    public static Float getDisplayTime(long playTime) {
        // Longer play times map to longer display times in whole steps from 4 to 11; each bound is
        // exclusive, so 100 gives 5 and 10000 gives 11.
        if (playTime < 100)
            return 4f;
        else if (playTime < 200)
            return 5f;
        else if (playTime < 300)
            return 6f;
        else if (playTime < 500)
            return 7f;
        else if (playTime < 1000)
            return 8f;
        else if (playTime < 5000)
            return 9f;
        else if (playTime < 10000)
            return 10f;
        else
            return 11f;
    }

    /**
     * Zero and negatives show "0"; values below 10000 are shown as they are.
     */
    public static String getNumString(int num) {
        if (num <= 0) {
            return "0";
        } else if (num < 10000) {
            return String.valueOf(num);
        } else {
            String str = String.valueOf(num / 10000);
            // The thousands digit becomes the single decimal, truncated: 12345 gives "1.2", and
            // 10050 gives "1" because that digit is 0. No unit suffix is added.
            int units = (num / 1000) % 10;
            if (units > 0) {
                str += "." + units;
            }
            return str + "";
        }
    }

    /**
     * @param amount 单位数值
     */
    public static String hotNumberFormat(long amount) {
        // The value is divided as a float and passed through String.valueOf, so BigDecimal
        // receives the float's printed decimal; RoundingMode.DOWN then truncates to one decimal,
        // and 123456789 gives "1.2" plus the hundred-million suffix.
        if (amount >= 100000000) {
            BigDecimal b = new BigDecimal(String.valueOf((float) amount / 100000000));
            BigDecimal scaled = b.setScale(1, RoundingMode.DOWN);
            return scaled + HUNDRED_MILLION;
        } else if (amount >= 100000L) {
            BigDecimal b = new BigDecimal(String.valueOf((float) amount / 10000));
            BigDecimal scaled = b.setScale(1, RoundingMode.DOWN);
            return scaled + "";
        } else {
            return String.valueOf(amount);
        }
    }

    /**
     * The whole string must consist of digits; an empty string matches, while signs, spaces and
     * decimal points do not.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Performs the same test by scanning characters from the end; codes 48 to 57 are '0' to '9',
     * and an empty string also returns true.
     */
    public static boolean isNumeric0(String str) {
        for (int i = str.length(); --i >= 0; ) {
            int chr = str.charAt(i);
            if (chr < 48 || chr > 57)
                return false;
        }
        return true;
    }

    /**
     * @param amount 单位数值
     */
    public static String numberFormat(long amount) {
        // Works like hotNumberFormat, except that the ten-thousand branch starts at 10000: 10000
        // gives "1.0" and 56789 gives "5.6".
        if (amount >= 100000000) {
            BigDecimal b = new BigDecimal(String.valueOf((float) amount / 100000000));
            BigDecimal scaled = b.setScale(1, RoundingMode.DOWN);
            return scaled + HUNDRED_MILLION;
        } else if (amount >= 10000L) {
            BigDecimal b = new BigDecimal(String.valueOf((float) amount / 10000));
            BigDecimal scaled = b.setScale(1, RoundingMode.DOWN);
            return scaled + "";
        } else {
            return String.valueOf(amount);
        }
    }

    public static String numberFormat(long amount, int newscale) {
        if (amount >= 100000000) {
            BigDecimal b = new BigDecimal(String.valueOf((float) amount / 100000000));
            // newscale is passed to setScale as its rounding-mode argument while the scale stays
            // at 1, so it has to be one of BigDecimal's ROUND_ constants; any other value makes
            // setScale throw IllegalArgumentException.
            BigDecimal scaled = b.setScale(1, newscale);
            return scaled + HUNDRED_MILLION;
        } else if (amount >= 10000L) {
            BigDecimal b = new BigDecimal(String.valueOf((float) amount / 10000));
            BigDecimal scaled = b.setScale(1, newscale);
            return scaled + "";
        } else {
            return String.valueOf(amount);
        }
    }

    /**
     * Uses double arithmetic with a caller-chosen number of decimals, truncated in both branches.
     * The ten-thousand branch needs strictly more than 100000, so 100000 itself is printed raw,
     * and 123456 with newscale 2 gives "12.34".
     */
    public static String numberFormatMillion(long amount, int newscale) {
        if (amount >= 100000000L) {
            BigDecimal b = new BigDecimal(String.valueOf((double) amount / 100000000.0D));
            BigDecimal scaled = b.setScale(newscale, RoundingMode.DOWN);
            return scaled + HUNDRED_MILLION;
        } else if (amount > 100000L) {
            BigDecimal b = new BigDecimal(String.valueOf((double) amount / 10000.0D));
            BigDecimal scaled = b.setScale(newscale, RoundingMode.DOWN);
            return scaled + "";
        } else {
            return String.valueOf(amount);
        }
    }

    public static String numberFormatHundredMillion(long amount, int newscale) {
        if (amount >= 100000000L) {
            BigDecimal b = new BigDecimal(String.valueOf((double) amount / 100000000.0D));
            BigDecimal scaled = b.setScale(newscale, RoundingMode.DOWN);
            return scaled + HUNDRED_MILLION;
        } else if (amount >= 10000000L) {
            BigDecimal b = new BigDecimal(String.valueOf((double) amount / 10000.0D));
            BigDecimal scaled = b.setScale(newscale, RoundingMode.DOWN);
            return scaled + "";
        } else {
            return String.valueOf(amount);
        }
    }

    /**
     * float parse.
     *
     * @param str
     * @param defaultValue
     * @return
     */
    public static float parseFloat(String str, float defaultValue) {
        // Null or malformed input returns defaultValue; out-of-range text such as "1e50" parses to
        // infinity rather than failing.
        try {
            return Float.parseFloat(str);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * int parse.
     *
     * @param str
     * @param defaultValue
     * @return
     */
    public static int parseInt(String str, int defaultValue) {
        // Null, malformed or out-of-range input such as "2147483648" returns defaultValue instead
        // of throwing.
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * long parse.
     *
     * @param str
     * @param defaultValue
     * @return
     */
    public static long parseLong(String str, long defaultValue) {
        // Null, malformed or out-of-range input returns defaultValue instead of throwing.
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * 将"1,2,3,4"形式的字符串转换成int数组
     *
     * @param numberString
     * @return
     */
    public static int[] splitNumberFromString(String numberString) {
        if (numberString == null) {
            return null;
        }
        // Splitting an empty string yields one empty element, which fails to parse and leads to an
        // empty array.
        String[] numberStringList = numberString.split(",");
        List<Integer> numberList = new ArrayList<>();
        // The try wraps the whole loop, so parsing stops at the first bad element and only the
        // numbers before it are kept: "1,2,x,4" gives [1, 2], and "1, 2" gives [1] because of the
        // space.
        try {
            for (String number : numberStringList) {
                numberList.add(Integer.parseInt(number));
            }
        } catch (Exception e) {

        }
        int size = numberList.size();
        if (size == 0) {
            return new int[0];
        }
        int[] result = new int[size];
        for (int i = 0; i < size; i++) {
            result[i] = numberList.get(i);
        }
        return result;
    }
}
