/*
 * Static helpers for string checks and conversions, date formatting and arithmetic, random index
 * picking, a reversible numeric string encoding, phone and email handling, and toasts. Each method
 * is independent and keeps no state apart from one precompiled digit pattern used by decodeString.
 * encodeString and decodeString are a pair: decoding reverses encoding only when both use the same
 * key bytes and the same byte order. The date helpers build a new SimpleDateFormat on every call
 * and use the default time zone and locale.
 */
package fusion.device.communal.utils.various;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    private CommonUtils() {
    }

    public static boolean isBlank(String input) {
        if (null != input && !"".equals(input.trim())) {
            for (int i = 0; i < input.length(); i++) {
                char c = input.charAt(i);
                if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isEmptyArray(Object[] result) {
        return (null == result || result.length <= 0);
    }

    public static boolean isEmptyList(List<?> result) {
        return (null == result || result.size() <= 0);
    }

    /**
     * Yields "" for null and for any object whose string form is exactly "null", so a literal
     * "null" string also becomes empty.
     */
    public static String toStringOrEmpty(Object object) {
        String result = "";
        if (null == object) {
            return result;
        }
        if (!String.valueOf(object).equals("null")) {
            result = String.valueOf(object);
        }
        return result;
    }

    /**
     * Accepts only null or a String; other types throw ClassCastException, and unparsable text
     * throws NumberFormatException.
     */
    public static int toInt(Object object) {
        if (null == object) {
            return 0;
        }

        return Integer.parseInt((String) object);
    }

    public static float toFloat(Object object) {
        if (null == object) {
            return 0.0f;
        }
        return Float.parseFloat((String) object);
    }

    /**
     * A null array gives "", and null elements are appended as "null". For {1,2,3} and "-" the
     * result is "1-2-3".
     */
    public static String join(Object[] array, String delimiter) {
        StringBuilder sb = new StringBuilder();
        int count = (array == null ? 0 : array.length);

        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(delimiter);
            }

            sb.append(array[i]);
        }
        return sb.toString();
    }

    /**
     * Only null or "" selects the default; whitespace-only source is returned unchanged, and a
     * null default yields "".
     */
    public static String defaultIfEmpty(String source, String defaultValue) {
        String result = toStringOrEmpty(source);
        if (null == source || "".equals(source)) {
            result = toStringOrEmpty(defaultValue);
        }
        return result;
    }

    public static String currentTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        return time;
    }

    /**
     * Moves to the locale's first day within the current week, so it is Sunday in US locales and
     * Monday in many others.
     */
    public static String firstDayOfWeek() {
        Calendar cal = Calendar.getInstance();
        //设置一周开始的时间
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        Date time = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String firstDay = sdf.format(time);
        return firstDay;
    }

    public static String lastDayOfWeek() {
        Calendar cal = Calendar.getInstance();
        //设置一周结束的时间
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        // The last day is always six days after the locale's first day; adding to DAY_OF_MONTH
        // rolls over into the next month or year when needed.
        cal.add(Calendar.DAY_OF_MONTH, 6);
        Date time = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String lastDay = sdf.format(time);
        return lastDay;
    }

    public static String firstDayOfMonth() {
        Calendar cal = Calendar.getInstance();
        //设置一月开始的时间
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
        Date time = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String firstDay = sdf.format(time);
        return firstDay;
    }

    public static String lastDayOfMonth() {
        Calendar cal = Calendar.getInstance();
        //设置一月结束的时间
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date time = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String lastDay = sdf.format(time);
        return lastDay;
    }

    /**
     * Only 'h' and 'd' change the value; any other type returns a new Date at the same instant. A
     * negative num moves backwards.
     */
    public static Date addHoursOrDays(Date date, char type, int num) {
        Calendar cl = Calendar.getInstance();
        cl.setTime(date);
        switch (type) {
            case 'h':
                cl.add(Calendar.HOUR_OF_DAY, num);
                break;
            case 'd':
                cl.add(Calendar.DATE, num);
                break;
            default:
                break;
        }
        date = cl.getTime();
        return date;
    }

    /**
     * The base result is in whole seconds, d1 minus d2, truncated toward zero. 'm' gives minutes,
     * 'h' gives hours, and any other char leaves seconds. Example: 90 minutes apart gives 5400,
     * 'm' gives 90, 'h' gives 1.
     */
    public static long getTimeDiff(Date d1, Date d2, char type) {
        try {
            long millisecs = (d1.getTime() - d2.getTime()) / 1000;
            if ('m' == type) {
                millisecs = millisecs / 60;
            } else if ('h' == type) {
                millisecs = millisecs / 60 / 60;
            }
            return millisecs;
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    /**
     * A null date means now, and a null pattern falls back to "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatDate(Date date, String format) {
        if (null == date) {
            date = new Date();
        }
        if (null == format) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String time = sdf.format(date);
        return time;
    }

    /**
     * A null source gives the current time, while text that does not parse gives null. Callers
     * must tell these two results apart.
     */
    public static Date parseDate(String source, String format) {
        Date result = null;
        if (null == source) {
            return new Date();
        }
        if (null == format) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);

        try {
            result = sdf.parse(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The source must match "yyyy-MM-dd HH:mm:ss". If it does not parse, the current time is
     * formatted instead, and a null source also ends up as now.
     */
    public static String reformatDate(String source, String newFormat) {
        String result = source;
        SimpleDateFormat newDf = new SimpleDateFormat(newFormat);
        Date date = parseDate(source, null);
        if (null == date) {
            date = new Date();
            result = formatDate(date, newFormat);
        } else {
            result = newDf.format(date);
        }
        return result;
    }

    /**
     * Picks subLength distinct values from 1..maxLength without repeats. Each chosen slot is
     * refilled with the last live pool entry, and the pool then shrinks. Example: maxLength 5,
     * rand 1 picks 2, and the pool becomes [1,5,3,4]. subLength must not exceed maxLength, or the
     * array index fails.
     */
    public static int[] shuffleIndexes(int subLength, int maxLength) {
        int pool[] = new int[maxLength];
        // 候选值为 1..maxLength
        for (int i = 0; i < maxLength; i++) {
            pool[i] = i + 1;
        }
        int[] results = new int[subLength];
        for (int i = 0; i < subLength; i++) {
            int rand = (int) (Math.random() * maxLength);
            results[i] = pool[rand];
            pool[rand] = pool[maxLength - 1];
            maxLength--;
        }
        return results;
    }

    /**
     * Repeats the input four times and takes every fifth character, up to 16. Example: "abc"
     * becomes "abcabcabcabc", and indexes 0, 5 and 10 give "acb". A full 16 characters needs an
     * input of at least 19 characters. A null input becomes the text "null" repeated.
     */
    public static String getSubKey(String toSub) {
        try {
            String r = toSub + toSub + toSub + toSub;
            String key = new String();
            int h = r.length();
            int i = 0;
            while (i <= (h - 1) && key.length() < 16) {
                char charr = r.charAt(i);
                key = key + charr;
                i = i + 5;
            }
            return key;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static String reverse(String eightChars) {
        try {
            String reversed = new String();
            int h = eightChars.length();
            for (int i = 0; i < h; i++) {
                char charr = eightChars.charAt(h - 1 - i);
                reversed = reversed + charr;
            }
            return reversed;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The pattern is compiled on every call and must cover the whole string, not just a substring.
     */
    public static boolean matchesRegex(String str, String regex) {
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(str).matches();
    }

    /**
     * @describe 验证手机号码
     */
    public static boolean checkPhoneNumber(String cellphoneNumber, Context context) {
        if (TextUtils.isEmpty(cellphoneNumber)) {
            showToast(context, "请输入手机号");
            return false;
        }
        // Accepts exactly 11 digits whose first digit is 1. A toast is shown for both empty and
        // malformed input.
        Pattern pattern = Pattern.compile("^1\\d{10}");
        Matcher matcher = pattern.matcher(cellphoneNumber);
        boolean check = matcher.matches();
        if (!check) {
            showToast(context, "手机号码格式不正确");
        }
        return check;
    }

    /**
     * 将邮箱账户脱敏
     */
    public static String maskEmail(String account) {
        String information = new String(account);
        String str = information.split("@")[0];
        String domain = information.split("@")[1];
        String begin = str.substring(0, 2);
        String end = str.substring(str.length() - 2, str.length());
        String newAccount = "";
        if (str.length() > 4) {
            newAccount = begin + "******" + end + "@" + domain;
        } else {
            newAccount = information;
        }
        return newAccount;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private static final Pattern NUMBER_PATTERN = Pattern.compile("\\d+");

    /**
     * Each UTF-8 byte is taken unsigned and added to the key byte at the same index modulo the key
     * length, then written after a '%'. Each sum lies in 0..510, so the numbers have uneven widths
     * and the '%' is what separates them.
     */
    public static String encodeString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            byte[] bs = str.getBytes("utf-8");
            byte[] key = "www.vendor.example".getBytes();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bs.length; i++) {
                sb.append("%" + ((bs[i] & 255) + (key[i % key.length] & 255)));
            }
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Every run of digits counts as one number, so any non-digit separator works. Subtracting the
     * matching key byte and casting to byte restores the original byte. A digit run too big for an
     * int, or a string with no digits, returns the input unchanged.
     */
    public static String decodeString(String str) {
        if (null != str && str.length() != 0) {
            Matcher matcher = NUMBER_PATTERN.matcher(str);
            ArrayList<Integer> arrList = new ArrayList<Integer>();
            while (matcher.find()) {
                try {
                    arrList.add(Integer.valueOf(matcher.group()));
                } catch (Exception e) {
                    e.printStackTrace();
                    return str;
                }
            }
            if (arrList.size() > 0) {
                try {
                    int count = arrList.size();
                    byte[] bs = new byte[count];
                    byte[] key = "www.vendor.example".getBytes();
                    for (int i = 0; i < count; i++) {
                        bs[i] = (byte) (arrList.get(i) - (key[i % key.length] & 255));
                    }
                    return new String(bs, "utf-8");
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    return str;
                }
            }
            return str;
        }
        return str;
    }

    public static String describeObject(Object value) {
        if (value == null) return "null";
        // Matches the default Object.toString layout but uses the class's own hashCode, so
        // overridden hashCodes show through.
        return value.getClass().getName() + "@" + Integer.toHexString(value.hashCode());
    }

}
