package cn.nordevik.sdk.util;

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

/**
 * Some utility.
 */
public class Utils {

    private static final Pattern DIGITS = Pattern.compile("\\d+");

    /**
     * No instance need.
     */
    private Utils() {
    }

    /**
     * Checks if a String is whitespace, empty ("") or null.
     *
     * @param str the text
     * @return true if empty text
     */
    public static boolean isBlank(String str) {
        int strLen;
        // After trim() the loop below can only see strings that have a non-blank char, so it
        // returns false on its first non-blank char.
        if (str == null || "".equals(str.trim())) {
            return true;
        }
        strLen = str.length();
        for (int i = 0; i < strLen; i++) {
            if ((str.charAt(i) != ' ')
                    && (str.charAt(i) != '\t')
                    && (str.charAt(i) != '\r')
                    && (str.charAt(i) != '\n')) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks empty array.
     *
     * @param objs the array
     * @return true if empty one
     */
    public static boolean isEmptyArray(Object[] objs) {
        return objs == null || objs.length <= 0;
    }

    /**
     * Checks empty list.
     *
     * @param list the list
     * @return true if empty one
     */
    public static boolean isEmptyList(List list) {
        return list == null || list.size() <= 0;
    }

    /**
     * 将null或"null"字符串转为空字符串
     * e.g.
     * nullToEmpty(null)     ---> ""
     * nullToEmpty("_stitch") ---> "_stitch"
     */
    public static String nullToEmpty(Object val)
    {
        if(val==null)
            return "";
        // Any object whose string form is "null" also becomes "", not only a null reference.
        return String.valueOf(val).equals("null") ? "" : String.valueOf(val);
    }
    /**
     * @return int 参数为空时，返回值为0
     */
    public static int toInt(Object obj)
    {
        if(null==obj)
            return 0;
        // Anything that is not a String throws ClassCastException, and a non-numeric or empty
        // string throws NumberFormatException. Only null gives 0.
        return Integer.parseInt((String) obj);

    }

    /**
     * @return float 参数为空时，返回值为0  例如：
     *  Utils.toFloat(""+0.5) ---> 0.5f
     *  Utils.toFloat("0.5") --->  0.5f
     *  Utils.toFloat("0.5F") --->  0.5f
     */
    public static float toFloat(Object obj)
    {
        if(null==obj)
            return 0;
        // Same rules as toInt. Float.parseFloat also accepts a trailing F, as in "0.5F".
        return Float.parseFloat((String) obj);

    }

    /**
     * Joins elements of the specified array with some special token between
     * them.
     * <p>
     * e.g. join(new Object[]{1, 3, 5}, "-") returns "1-3-5"
     *
     * @param array the specified array
     * @param token the special token
     * @return the joined string
     */
    public static String join(Object[] array, String token) {
        StringBuilder result = new StringBuilder();
        int len = array == null ? 0 : array.length;
        for (int i = 0; i < len; i++) {
            if (i > 0) {
                result.append(token);
            }
            result.append(array[i]);
        }

        return result.toString();
    }

    /**
     * Returns a default value if the object passed is empty.
     *
     * <code>
     * Utils.defaultIfEmpty(null, null)           = ""
     * Utils.defaultIfEmpty(null, "NULL")         = "NULL"
     * Utils.defaultIfEmpty("", "NULL")           = "NULL"
     * Utils.defaultIfEmpty("bat", "NULL")        = "bat"
     * Utils.defaultIfEmpty("", null)             = ""
     * </code>
     *
     * @param str   text to be undergone check
     * @param defVal default value
     * @return default value if the text being empty, the value of text otherwise.
     */
    public static String defaultIfEmpty(String str, String defVal) {
        String result = nullToEmpty(str);

        // Checks the raw str, so the string "null" counts as present but still comes back as "".
        if (str == null || "".equals(str)) {
            result = nullToEmpty(defVal);
        }

        return result;
    }

    /**
     * Gets current time with milliseconds.
     *
     * @return current time string
     */
    public static String nowTimestamp() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date nowDate = new Date();
        return formatter.format(nowDate);
    }

    /**
     * Returns the first day of current week.
     *
     * @return the first day
     */
    public static String firstDayOfWeek() {
        Calendar cal = Calendar.getInstance();
        // The first day depends on the locale's first weekday, for example Sunday in the US and
        // Monday in many other locales.
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());

        SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateformat.format(cal.getTime());
    }

    /**
     * Returns the last day of current week.
     *
     * @return the last day
     */
    public static String lastDayOfWeek() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        cal.add(Calendar.DAY_OF_MONTH, 6);

        SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateformat.format(cal.getTime());
    }

    /**
     * Returns the first day of current month.
     *
     * @return the first day
     */
    public static String firstDayOfMonth() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateformat.format(cal.getTime());
    }

    /**
     * Returns the last day of current month.
     *
     * @return the last day
     */
    public static String lastDayOfMonth() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateformat.format(cal.getTime());
    }

    /**
     * Adds or subtracts the specified amount of time to the given calendar
     * field, based on the calendar's rules.
     *
     * @param date     the base date
     * @param unit     making the calculating dynamically, must be one of ('h', 'd')
     * @param duration amount to add
     * @return the shifted date
     */
    public static Date addDateUnit(Date date, char unit, int duration) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        switch (unit) {
            // Any unit other than 'h' or 'd' returns the date unchanged.
            case 'h':
                cal.add(Calendar.HOUR_OF_DAY, duration);
                break;
            case 'd':
                cal.add(Calendar.DAY_OF_MONTH, duration);
                break;
        }

        return cal.getTime();
    }

    /**
     * Calculates the date diff, the return value is for in the specified unit.
     *
     * @param dateBegin begin date
     * @param dateEnd   end date
     * @param unit      must be one of {'m', 'h'}
     * @return an integer value indicates the diff time between begin date and end date
     */
    public static long dateDiff(Date dateBegin, Date dateEnd, char unit) {
        long rtnInt;
        try {
            // Computed as begin minus end, so an end later than begin gives a negative value. Any
            // unit other than 'm' or 'h' leaves the result in seconds.
            rtnInt = (dateBegin.getTime() - dateEnd.getTime()) / 1000;

            if ('m' == unit) {
                rtnInt = rtnInt / 60;
            } else if ('h' == unit) {
                rtnInt = rtnInt / 3600;
            }
            return rtnInt;
        } catch (Exception e) {
            // A null date lands here and returns the current epoch milliseconds, not a difference.
            return System.currentTimeMillis();
        }
    }

    /**
     * Formats date to string according to specified format. If no pattern is
     * specified, "yyyy-MM-dd HH:mm:ss" is used; if no date, the current one.
     * <p>
     * <code>dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss")</code>
     * </p>
     *
     * @param date    date to be formated
     * @param pattern the specified format pattern
     * @return date string
     */
    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            date = new Date();
        }

        if (pattern == null) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }

        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }

    /**
     * Converts from date of string with special format pattern to date.
     * <p>
     * e.g.
     * <pre>
     * String timing = "2011-06-10 13:02:33"
     * parseDate(timing, "yyyy-MM-dd HH:mm:ss")
     * will returns timing.
     * parseDate(timing, "yyyy-MM-dd") will return timing without hour, minute, second of course
     * </pre>
     *
     * @param timing  date string with format
     * @param pattern formater pattern
     * @return a Date, or null if parsing fails
     */
    public static Date parseDate(String timing, String pattern) {
        Date result = null;

        // A null input yields the current time, while a parse failure yields null.
        if (timing == null) {
            return new Date();
        }

        if (pattern == null) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }

        SimpleDateFormat format = new SimpleDateFormat(pattern);

        try {
            result = format.parse(timing);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reformat a date string to a new pattern.
     *
     * @param timing     timing string
     * @param newPattern pattern to be formated
     * @return timing string with new pattern
     */
    public static String reformatDate(String timing, String newPattern) {
        SimpleDateFormat newFormat = new SimpleDateFormat(newPattern);
        // The input is always parsed as "yyyy-MM-dd HH:mm:ss". If that fails, the current time is
        // formatted in the new pattern.
        Date temp = parseDate(timing, null);
        if (temp == null) {
            temp = new Date();

            return Utils.formatDate(temp, newPattern);
        }
        return newFormat.format(temp);
    }

    /**
     * Picks num distinct random values out of 1..total.
     *
     * @param num   number of index
     * @param total total number
     * @return shuffled indices
     */
    public static int[] shuffledIndices(int num, int total) {
        int[] totalNumArr = new int[total];
        for (int i = 0; i < total; i++) {
            totalNumArr[i] = i + 1;
        }

        int[] resultNumArr = new int[num];
        int tmp;
        int ranInt;
        int endIdx = total;
        // Partial Fisher-Yates: each pick is swapped to the shrinking tail so it cannot be drawn
        // again. num must not exceed total, or the index goes out of range.
        for (int i = 0; i < num; i++) {
            ranInt = (int) (Math.random() * endIdx);
            resultNumArr[i] = totalNumArr[ranInt];
            tmp = totalNumArr[endIdx - 1];
            totalNumArr[endIdx - 1] = totalNumArr[ranInt];
            totalNumArr[ranInt] = tmp;
            endIdx--;
        }

        return resultNumArr;
    }

    /**
     * Builds a key of up to 16 chars by taking every 5th char of the source
     * repeated four times.
     *
     * @param source the original string
     * @return key
     */
    public static String repeatToKey(String source) {
        try {
            source = source + source + source + source;

            String newStr = new String();

            int charBit = source.length(), actualLen = 0, step = 5;
            // Picks indexes 0, 5, 10, and so on of the fourfold string. For "abcd" (16 chars) the
            // result is "abcd" (indexes 0, 5, 10, 15 give a, b, c, d). A null source gives null.
            for (int i = 0; i <= charBit - 1 && actualLen < 16; i = i + step) {
                newStr += source.charAt(i);
                actualLen++;
            }
            return newStr;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Turns a reversed string.
     *
     * @param srcStr the source string
     * @return the reversed string
     */
    public static String reverse(String srcStr) {
        try {
            String newStr = new String();
            int charBit = srcStr.length();

            for (int i = 0; i < charBit; i++) {
                newStr += srcStr.charAt(charBit - 1 - i);
            }

            return newStr;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Match a string with a pattern.
     *
     * @param srcStr         source string
     * @param matchingPattern the matching matchingPattern
     * @return true if matched
     */
    public static boolean matchesRegex(String srcStr, String matchingPattern) {
        Pattern pattern = Pattern.compile(matchingPattern);
        Matcher matcher = pattern.matcher(srcStr);
        return matcher.matches();
    }

    /**
     * Checks phone validation.
     *
     * @param phone   the phone number
     * @param context app context for prompt
     * @return true if valid phone
     */
    public static boolean isValidPhone(String phone, Context context) {
        if (TextUtils.isEmpty(phone)) {
            showToast(context, "请输入手机号");
            return false;
        }

        Pattern pattern = Pattern.compile("^1\\d{10}");
        boolean result = pattern.matcher(phone).matches();

        if (!result) {
            showToast(context, "手机号码格式不正确");
            return false;
        }

        return true;
    }

    /**
     * Masks the email.
     *
     * @param email the original email
     * @return the masked email
     */
    public static String maskEmail(String email) {
        String result = new String(email);

        // An email without '@' throws ArrayIndexOutOfBoundsException. Only local parts longer than
        // 4 chars are masked, keeping 2 chars at each end.
        String username = result.split("@")[0];
        String emailSuffix = result.split("@")[1];

        if (username.length() > 4) {
            String masked = username.substring(0, 2) + "******" + username.substring(username.length() - 2, username.length());
            result = masked + "@" + emailSuffix;
        }

        return result;
    }

    /**
     * Prompts a short toast.
     *
     * @param context    the app context
     * @param promptText the prompt text
     */
    public static void showToast(Context context, String promptText) {
        Toast.makeText(context, promptText, Toast.LENGTH_SHORT).show();
    }


    /**
     * Encodes the original text with key
     *
     * @param sourceStr the text to be encode
     * @return the encoded string
     */
    public static String encodeWithKey(String sourceStr) {
        if (TextUtils.isEmpty(sourceStr)) {
            return "";
        }
        try {
            String key = new String("www.vendor.example");
            StringBuilder sb = new StringBuilder();

            byte[] srcStrBuf = sourceStr.getBytes("utf-8");
            byte[] keyStrBuf = key.getBytes();
            for (int i = 0; i < srcStrBuf.length; i++) {
                // Each UTF-8 byte plus the key byte at the same cycled position is written as
                // "%n", with n from 0 to 510.
                sb.append("%" + ((srcStrBuf[i] & 0xff) + (keyStrBuf[i % keyStrBuf.length] & 0xff)));
            }

            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return sourceStr;
    }


    /**
     * Decodes text produced by encodeWithKey.
     */
    public static String decodeWithKey(String sourceStr) {
        if (TextUtils.isEmpty(sourceStr)) {
            return sourceStr;
        }

        Matcher m_reg = DIGITS.matcher(sourceStr);
        List<Integer> codes = new ArrayList<Integer>();

        // Reads every run of digits, ignoring the '%' separators. A run too large for an int
        // returns the input unchanged.
        while (m_reg.find()) {
            try {
                codes.add(Integer.valueOf(m_reg.group()));
            } catch (Exception e) {
                e.printStackTrace();
                return sourceStr;
            }
        }

        if (codes.size() > 0) {
            try {
                int size = codes.size();
                String key = new String("www.vendor.example");
                byte[] srcStrBuf = new byte[size];
                byte[] keyStrBuf = key.getBytes();

                for (int i = 0; i < size; i++) {
                    // Reverses encodeWithKey, but only when the digit runs line up one-to-one with
                    // the encoded bytes.
                    srcStrBuf[i] = (byte) (codes.get(i) - (keyStrBuf[i % keyStrBuf.length] & 0xff));
                }

                String decodes = new String(srcStrBuf, "utf-8");

                return decodes;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return sourceStr;
    }

    public static String identityString(Object o) {
        // Same form as Object.toString, except that the hash is taken from hashCode() even if it
        // is overridden.
        return o == null ? "null" : o.getClass().getName() + "@" + Integer.toHexString(o.hashCode());
    }
}
