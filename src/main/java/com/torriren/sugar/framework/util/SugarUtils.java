/*
 * Static helpers for an Android app: date and time formatting and parsing pinned to the GMT+08:00
 * zone, number rounding and formatting, request signing, relative-time and duration text, phone
 * masking, string splitting, clipboard and span helpers, and a rule-based parser that turns a
 * spoken Chinese sentence about a blood sugar reading into a VoiceSugarBean. Most helpers stand
 * alone and hold no state; the shared static fields are the keyword strings used by the voice
 * parser. The voice parser relies on isValidDate, convertDatePattern, parseDate and formatDate. It
 * finds the value and meal period first, removes their text from the sentence, and only then looks
 * for a time of day.
 */
package com.torriren.sugar.framework.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.torriren.sugar.bean.manager.VoiceSugarBean;
import com.torriren.sugar.framework.net.RequestParams;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.message.BasicNameValuePair;

public class SugarUtils {

    /**
     * 获取某年某月的天数
     * @param year
     * @param month
     * @return
     */
    public static int daysInMonth(int year, int month) {
        System.out.println(month);
        int days;
        String type = SugarUtils.yearType(year);
        // Month is 1-based. From August on, even months have 31 days and odd months 30; up to July
        // the pattern is reversed, and February is then set from yearType, so month 2 gives 28 or
        // 29.
        if (month > 7) {
            if (month % 2 == 0) {
                days = 31;
            } else {
                days = 30;
            }
        } else {
            if (month % 2 == 0) {
                days = 30;
            } else {
                days = 31;
            }
            if (month == 2 && type.equals("闰年")) {
                days = 29;
            } else if (month == 2 && type.equals("平年")) {
                days = 28;
            }
        }
        return days;
    }

    /**
     * 闰年
     * @param year
     * @return
     */
    public static String yearType(int year) {
        // Gregorian rule: divisible by 400, or by 4 but not by 100. So 2000 is a leap year and
        // 1900 is not.
        if (year % 400 == 0 || (year % 4 == 0 && year % 100 != 0)) {
            return "闰年";
        } else {
            return "平年";
        }
    }


    // ==============================Date===============================
    public static String formatDate(String formatString, Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatString);
        // Every formatter here that sets a zone uses this fixed offset, so results do not follow
        // the device zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        // A null date formats the current moment instead of failing.
        return dateFormat.format(date != null ? date : new Date());
    }

    public static String formatMillis(String formatString, long dateMillis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatString);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        Date date = new Date();
        date.setTime(dateMillis);
        return dateFormat.format(date);
    }

    public static String normalizeDate(String formatString, String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatString);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        try {
            // Parses with the default lenient formatter and formats again, which gives the
            // canonical form: with "HH:mm", input "9:5" comes back as "09:05". Unparseable input
            // yields an empty string.
            return dateFormat.format(dateFormat.parse(dateString).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String convertDatePattern(String fromDateFormatString, String toDateFormatString, String dateString) {
        SimpleDateFormat fromDateFormat = new SimpleDateFormat(fromDateFormatString);
        fromDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        SimpleDateFormat toDateFormat = new SimpleDateFormat(toDateFormatString);
        try {
            // On a parse failure the input string is returned unchanged, so callers get either
            // converted text or the original.
            return toDateFormat.format(fromDateFormat.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateString;
    }

    public static long parseToMillis(String dateFormatString, String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatString);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        try {
            // Empty or null input and unparseable input both return 0, so 0 means "no time" to
            // callers.
            if (!TextUtils.isEmpty(dateString)) {
                return dateFormat.parse(dateString).getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static Date parseDate(String formatString, String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatString);
        try {
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return dateFormat.parse(dateString);
        } catch (ParseException e) {
            // A parse failure returns the current time, so a caller cannot tell failure from
            // success; the voice parser calls isValidDate before calling this.
            return new Date();
        }
    }

    public static String formatDateWithPattern(String formatString, Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatString);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        // Behaves the same as formatDate, with a null date meaning now.
        return dateFormat.format(date != null ? date : new Date());
    }

    /**
     * 格式化float小数点后面两位
     *
     * @param value
     * @return
     */
    public static String formatFloatTwoDecimals(float value) {
        // Zero is answered directly as "0.00".
        if (value == 0.0f) {
            return "0.00";
        }
        String[] list = (new StringBuilder()).append(value).append("").toString().split("\\.");
        // When Float's text has exactly one digit after the point, a zero is appended, e.g. 3.5f
        // gives "3.50".
        if (list.length > 1 && list[1].length() == 1) {
            return value + "0";
        }
        String formateString = "" + value;
        try {
            // Other values are rounded to two places, e.g. 3.456f gives "3.46"; if formatting
            // throws, the raw Float text is kept.
            DecimalFormat decimalFormat = new DecimalFormat("##0.00");
            formateString = decimalFormat.format(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formateString;
    }

    public static String formatFloatOneDecimal(float value) {
        // Always one decimal place with at least one integer digit, e.g. 7f gives "7.0".
        DecimalFormat decimalFormat = new DecimalFormat("##0.0");
        return decimalFormat.format(value);
    }

    /***
     * double四舍五入保留小数点后面两位
     *
     * @param value
     * @return
     */
    public static Double roundToTwoDecimals(double value) {
        // The BigDecimal is built from the exact binary value of the double, so half-up rounding
        // acts on that value, not on the decimal literal the caller wrote.
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }

    public static String formatTwoDecimals(double value) {
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        // The rounded double's text is used, e.g. 3.10 gives "3.1" and 2.0 gives "2.0", and then
        // stripTrailingZeros shortens it further to "3.1" and "2".
        String result = bigDecimal.doubleValue() + "";
        return stripTrailingZeros(result);
    }

    public static String stripTrailingZeros(String valueString) {
        // Only strings with a point after the first character are touched, so "100" keeps its
        // zeros. The anchored pattern removes every trailing zero: "1.500" becomes "1.5", and
        // "2.00" becomes "2." and then "2".
        if (valueString.indexOf(".") > 0) {
            valueString = valueString.replaceAll("0+?$", "");//去掉多余的0
            valueString = valueString.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return valueString;
    }

    public static String formatMoney(double money) {
        // No grouping separators and exactly two decimals, e.g. 1234.5 gives "1234.50".
        DecimalFormat moneyFormat = new DecimalFormat("######0.00");
        return "" + moneyFormat.format(money).toString();
    }

    public static String signRequestParams(Context context, RequestParams requestParams) {
        // 加入公共参数
        Iterator<BasicNameValuePair> sysParams = com.torriren.sugar.address.CommonParams.buildRequestParams(context).getParams().iterator();

        // The common parameters are added into the caller's requestParams object, so the caller's
        // instance carries them after this call.
        while (sysParams.hasNext()) {
            BasicNameValuePair basicNameValuePair = sysParams.next();
            requestParams.addParam(basicNameValuePair.getName(), basicNameValuePair.getValue());
        }

        // The map keeps the last value for a repeated name, so each name contributes one value to
        // the signature.
        Map<String, String> paramsMap = new HashMap<String, String>();
        Iterator<BasicNameValuePair> params = requestParams.getParams().iterator();

        while (params.hasNext()) {
            BasicNameValuePair basicNameValuePair = params.next();
            paramsMap.put(basicNameValuePair.getName(), basicNameValuePair.getValue());
        }

        // 按参数名排序后拼接
        StringBuilder sb = new StringBuilder();
        Set<String> keys = paramsMap.keySet();
        String[] keyArray = keys.toArray(new String[0]);
        // Names are sorted in natural String order and each name is followed directly by its value
        // with no separator, e.g. b=2 and a=1 give "a1b2".
        Arrays.sort(keyArray);
        for (String key : keyArray) {
            sb.append(key).append(paramsMap.get(key));
        }

        String paramsJoin = sb.toString();
        // The fixed prefix string is placed before the joined parameters, so the result depends on
        // both.
        String rawString = "YOUR_API_SECRET" + paramsJoin;
        // The SHA-1 hex digest is uppercased, so the signature is 40 uppercase hex characters.
        return DigestUtils.shaHex(rawString).toUpperCase();
    }

    public static int getResourceId(Context context, String resName, String type) {
        // Android returns 0 when no resource with this name and type exists in the app package.
        int id = context.getResources().getIdentifier(resName, type, context.getPackageName());
        return id;
    }

    public static Date parseDateOrNow(String formatString, String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatString);
        try {
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return dateFormat.parse("".equals(dateString) ? System.currentTimeMillis() + "" : dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached after a parse failure, so callers always receive a Date.
        return new Date();
    }

    public static String chineseNumeral(int number) {
        // Valid input is 1 to 12; numbers above 12 give an empty string.
        return chineseNumerals.length <= number - 1 ? "" : chineseNumerals[number - 1];
    }

    /**
     * Index 0 holds the word for one, so chineseNumeral subtracts 1 from its argument.
     */
    public static String[] chineseNumerals = new String[]{"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二",};

    public static String describeRelativeTime(long date) {
        Logger.error("时间", formatMillis("yyyy-MM-dd", date));
        // 0 is treated as "no time" and gives an empty string.
        if (date == 0) {
            return "";
        }
        try {
            // Differences under one minute give "just now"; a time in the future also lands here
            // because its difference is negative.
            if (System.currentTimeMillis() - date < 60 * 1000) {
                return "刚刚";
            } else if (System.currentTimeMillis() - date < 3600 * 1000) {
                // Whole minutes by integer division, e.g. 150000 ms gives "2分钟前".
                return ((System.currentTimeMillis() - date) / 1000 / 60) + "分钟前";
            } else {

                Calendar now = Calendar.getInstance();
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(date);
                if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR) && c.get(Calendar.MONTH) == now.get(Calendar.MONTH) && c.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)) {
                    // On the same calendar day the text uses the difference of the hour fields,
                    // not elapsed time: 09:50 to 11:10 reports 2 hours.
                    return (now.get(Calendar.HOUR_OF_DAY) - c.get(Calendar.HOUR_OF_DAY)) + "小时前";
                } else if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR) && c.get(Calendar.MONTH) == now.get(Calendar.MONTH) && c.get(Calendar.DAY_OF_MONTH) + 1 == now.get(Calendar.DAY_OF_MONTH)) {
                    // Yesterday is recognised only when both days fall in the same month and year.
                    return new SimpleDateFormat("昨天 HH:mm").format(c.getTime());
                } else if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR) && c.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
                    // Same month but earlier: the difference of day-of-month values.
                    return (now.get(Calendar.DAY_OF_MONTH) - c.get(Calendar.DAY_OF_MONTH)) + "天前";
                } else if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                    // Same year: the difference of month fields.
                    return (now.get(Calendar.MONTH) - c.get(Calendar.MONTH)) + "月前";
                } else {
                    // Older timestamps show the full year, month and day.
                    return new SimpleDateFormat("yyyy年M月d日").format(c.getTime());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String maskPhone(String mobile) {
        if (!TextUtils.isEmpty(mobile)) {
            if (mobile.length() >= 11) {
                // The three leading characters are kept, four asterisks replace indices 3 to 6,
                // and the rest follows: "12345678901" becomes "123****8901". Shorter strings are
                // returned unmasked and null or empty gives "".
                return mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
            } else {
                return mobile;
            }
        } else {
            return "";
        }
    }

    public static String stripDelimiter(String value, String delimiter) {
        // The delimiter is a regular expression, so characters such as "." or "|" have to be
        // escaped by the caller.
        String[] array = value.split(delimiter);
        if (array.length <= 1) {
            // When the delimiter does not split the text, spaces are tried instead; the pieces are
            // then joined with nothing between them, e.g. "a,b,c" with "," gives "abc".
            array = value.split(" ");
        }
        int length = array.length;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            stringBuilder.append(array[i]);
        }
        return stringBuilder.toString();
    }

    public static List<String> splitToList(String value, String delimiter) {
        List<String> list = new ArrayList<String>();
        // Same fallback to spaces as stripDelimiter, but the pieces are returned in order as a new
        // list.
        String[] array = value.split(delimiter);
        if (array.length <= 1) {
            array = value.split(" ");
        }
        int length = array.length;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            list.add(array[i]);
        }
        return list;
    }

    public static void copyToClipboard(Context context, String text) {
        // The clip label is fixed; an exception from the clipboard service is printed and not
        // passed on.
        ClipData clip = ClipData.newPlainText("simple text", text);
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The voice parser visits these in this order, and a later match overwrites the type and value
     * set by an earlier one.
     */
    private static String[] mealPeriods = {"凌晨", "早餐前", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前"};
    /**
     * Used both as the fallback end marker of a reading and as the hour marker of a time.
     */
    private static String hourSuffix = "点";
    private static String dot = ".";
    private static String colon = ":";
    private static String yearSuffix = "年";
    private static String monthSuffix = "月";
    private static String daySuffix = "日";
    private static String bloodSugarKeyword = "血糖";
    private static String morningKeyword = "上午";
    private static String afternoonKeyword = "下午";
    private static String eveningKeyword = "晚上";

    /**
     * 识别语音
     *
     * @param context
     * @param word
     * @return
     */
    public static VoiceSugarBean parseVoiceInput(Context context, String word) {
        // The elapsed time from here is stored in the bean as the decode time.
        long start = System.currentTimeMillis();
        Logger.info("开始识别", word + "" + "  " + start);
        // ASCII and full-width commas are removed first so that index arithmetic below works on
        // contiguous text.
        if (word.indexOf(",") != -1 || word.indexOf("，") != -1) {
            word = word.replace(",", "").replace("，", "");//替换杂质
        }
        Logger.info("去掉杂质", word);
        VoiceSugarBean voiceSugarBean = new VoiceSugarBean();
        int length = word.length();
        String date = "";
        String time = "";

        try {

            boolean isHaveValue = false;
            boolean isHaveVType = false;

            //识别血糖带点的
            int vExtractBegin = word.indexOf(bloodSugarKeyword);
            // A reading is assumed to end one character after a decimal point; without a point,
            // the hour marker position is used instead.
            int vextractEnd = word.indexOf(dot);
            if (vextractEnd == -1) {
                vextractEnd = word.indexOf(hourSuffix);
            }
            if (vExtractBegin != -1 && vextractEnd != -1) {
                // Skips the two-character blood sugar keyword, so "血糖6.5" yields begin 2, point 3
                // and value substring(2, 5) = "6.5".
                vExtractBegin += 2;
                // The bounds checks make sure substring has room for the one digit after the
                // point.
                if (length > vExtractBegin && length > vextractEnd + 1 && vExtractBegin < vextractEnd + 2) {
                    voiceSugarBean.setVal(word.substring(vExtractBegin, vextractEnd + 2));
                    Logger.info("识别截取的血糖" + " 血糖", voiceSugarBean.getVal() + "");
                    isHaveValue = true;
                }
            }
            //识别血糖条件
            for (String str : mealPeriods) {
                // A matched meal period sets the type, and the value is taken again from just
                // after the period text, e.g. "早餐后7.2" gives "7.2".
                int type = word.indexOf(str);
                if (type != -1) {
                    voiceSugarBean.setType(str);

                    int extractBegin = type + str.length();
                    // With no point and no hour marker, the value is taken as the two characters
                    // right after the period text.
                    if (vextractEnd != -1) {
                        if (length > vextractEnd + 1 && extractBegin < vextractEnd + 2) {
                            Logger.info("识别截取的血糖1", extractBegin + "" + "  " + (vextractEnd + 2) + "");
                            voiceSugarBean.setVal(word.substring(extractBegin, vextractEnd + 2));
                            Logger.info("识别截取的血糖2", word.substring(extractBegin, vextractEnd + 2) + "" + "    " + str + "  " + voiceSugarBean.getVal());
                            isHaveVType = true;
                            isHaveValue = true;
                        } else {
                            isHaveVType = true;
                        }
                    } else {
                        if (length > extractBegin + 1) {
                            voiceSugarBean.setVal(word.substring(extractBegin, extractBegin + 2));
                            Logger.info("识别截取的血糖3", str + "  " + voiceSugarBean.getVal());
                            isHaveVType = true;
                            isHaveValue = true;
                        } else {
                            isHaveVType = true;
                        }
                    }
                }
            }
            Logger.info("血糖识别完毕文字", word);
            /**
             * 识别日期
             */

            int year = word.indexOf(yearSuffix);
            // The year is assumed to be the four characters before the year marker, hence the
            // subtraction of 4 below.
            int month = word.indexOf(monthSuffix);
            int day = word.indexOf(daySuffix);
            if (year != -1 && month != -1) {
                // 截取失败时不影响后续识别
                try {
                    if (day != -1) {
                        // When a day marker exists, the date runs from the year digits through
                        // that marker.
                        year -= 4;
                        if (year > -1 && length > day) {
                            date = word.substring(year, day + 1);
                            Logger.info("识别截取的日期1", date);
                        }
                    } else {
                        year -= 4;
                        if (year > -1) {
                            // Without a day marker, up to two characters after the month marker
                            // are taken as the day, or one when the sentence ends sooner.
                            if (length > month + 2) {
                                date = word.substring(year, month + 3);
                                Logger.info("识别截取的日期2", date);
                            } else {
                                date = word.substring(year, month + 2);
                                Logger.info("识别截取的日期3", date);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Patterns are tried in order with strict parsing, and the first that fits is
            // converted to yyyy-MM-dd; an empty date string fails every pattern, so no date is
            // set.
            if (isValidDate(date, "yyyy年MM月dd日")) {
                voiceSugarBean.setDate(convertDatePattern("yyyy年MM月dd日", "yyyy-MM-dd", date));
            } else if (isValidDate(date, "yyyy年M月d日")) {
                voiceSugarBean.setDate(convertDatePattern("yyyy年M月d日", "yyyy-MM-dd", date));
            } else if (isValidDate(date, "yyyy年MM月dd")) {
                voiceSugarBean.setDate(convertDatePattern("yyyy年MM月dd", "yyyy-MM-dd", date));
            } else if (isValidDate(date, "yyyy年M月d")) {
                voiceSugarBean.setDate(convertDatePattern("yyyy年M月d", "yyyy-MM-dd", date));
            }

            //同配血糖
            if (isHaveVType) {
                // The type and value text are removed so their digits and the value's point are
                // not taken for a time below.
                word = word.replace(voiceSugarBean.getType(), "");
            }
            if (isHaveValue) {
                word = word.replace(voiceSugarBean.getVal(), "");

            }
            /**
             * 识别时间
             */
            int dayIndex = word.indexOf(daySuffix);
            // A colon marks the time if present; otherwise the hour marker is used and isTimeColon
            // stays false, which later selects the "HH点mm" pattern.
            int timeAppendix = word.indexOf(colon);//冒号位置
            boolean isTimeColon = false;
            if (timeAppendix == -1) {
                timeAppendix = word.indexOf(hourSuffix);
            } else {
                isTimeColon = true;
            }
            // The length is measured again because the removals above shortened the sentence.
            length = word.length();
            Logger.info("时间", "日 位置" + dayIndex + "  " + "冒号 位置" + timeAppendix + "  ");
            if (timeAppendix != -1) {
                if (dayIndex != -1) {
                    if (dayIndex + 1 > -1) {
                        if (length > timeAppendix + 3) {
                            // After a day marker the time runs from the next character through up
                            // to three characters past the marker, so "8点30分" and "8:30" are both
                            // captured.
                            time = word.substring(dayIndex + 1, timeAppendix + 4);
                            Logger.info("识别截取的时间(有日-1)", time);
                        } else if (length > timeAppendix + 2) {//01:2
                            time = word.substring(dayIndex + 1, timeAppendix + 3);
                            Logger.info("识别截取的时间(有日-2)", time);
                        } else if (length > timeAppendix + 1) {
                            // Near the end of the sentence, the two characters before the marker
                            // and one after are taken.
                            time = word.substring(timeAppendix - 2, timeAppendix + 2);
                            Logger.info("识别截取的时间(有日-3)", time);
                        }

                    }

                } else {

                    // The morning keyword takes precedence for the start position; the afternoon
                    // keyword is searched first and the evening keyword only when it is absent.
                    int morning = word.lastIndexOf(morningKeyword);
                    int noon = word.lastIndexOf(afternoonKeyword);
                    if (noon == -1) {
                        noon = word.lastIndexOf(eveningKeyword);
                    }
                    if (morning != -1 || noon != -1) {
                        int pos = 0;
                        if (morning == -1) {
                            if (noon == -1) {
                                pos = 0;
                            } else {
                                pos = noon;
                            }
                        } else {
                            pos = morning;
                        }
                        if (length > pos + 2) {
                            if (length > timeAppendix + 2) {
                                // The two-character keyword is skipped and the time runs up to two
                                // characters past the marker, e.g. "下午3:20" gives "3:20".
                                time = word.substring(pos + 2, timeAppendix + 3);
                                Logger.info("识别截取的时间(无日1)", time);
                            } else if (length > timeAppendix + 1) {
                                time = word.substring(pos + 2, timeAppendix + 2);
                                Logger.info("识别截取的时间(无日2)", time);
                            }
                        }
                        // 下午/晚上换算为24小时制
                        if (morning != -1 || noon != -1) {
                            String timeFormat = "HH:mm";
                            if (!isTimeColon) {
                                timeFormat = "HH" + hourSuffix + "mm";
                            }
                            if (isValidDate(time, timeFormat)) {
                                Date timeDate = parseDate(timeFormat, time);
                                // An afternoon or evening keyword adds 12 hours, so "下午3:20"
                                // becomes "15:20".
                                if (noon != -1) {
                                    timeDate.setHours(timeDate.getHours() + 12);
                                }
                                time = formatDate("HH" + colon + "mm", timeDate);
                                Logger.error("识别上下午", "下午" + time);
                            }
                        }
                    } else {
                        // Without a day marker or keyword, two characters before the marker are
                        // taken, or one when the marker is at index 1, e.g. "12:05" gives "12:05".
                        if (timeAppendix - 2 > -1) {
                            if (length > timeAppendix + 2) {
                                time = word.substring(timeAppendix - 2, timeAppendix + 3);
                                Logger.info("识别截取的时间(无日3)", time);
                            } else if (length > timeAppendix + 1) {
                                time = word.substring(timeAppendix - 2, timeAppendix + 2);
                                Logger.info("识别截取的时间(无日4)", time);
                            }
                        } else if (timeAppendix - 1 > -1) {
                            if (length > timeAppendix + 2) {
                                time = word.substring(timeAppendix - 1, timeAppendix + 3);
                                Logger.info("识别截取的时间(无日5)", time);
                            } else if (length > timeAppendix + 1) {
                                time = word.substring(timeAppendix - 1, timeAppendix + 2);
                                Logger.info("识别截取的时间(无日6)", time);
                            }
                        }
                    }
                }

            }

            if (!TextUtils.isEmpty(time)) {
                // The pattern follows the marker that actually appears in the captured text, and
                // hour and minute are set only when strict parsing succeeds.
                String timePattern = time.indexOf(colon) != -1 ? "HH" + colon + "mm" : "HH" + hourSuffix + "mm";
                if (isValidDate(time, timePattern)) {
                    Date timeDate = SugarUtils.parseDate(timePattern, time);
                    voiceSugarBean.setHour(timeDate.getHours());
                    voiceSugarBean.setMinute(timeDate.getMinutes());
                    voiceSugarBean.setTime(time);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception above is printed and the bean is returned with whatever fields were
        // already set, plus the decode time.
        voiceSugarBean.setDecodeTime(System.currentTimeMillis() - start);
        Logger.info("结束识别", System.currentTimeMillis() + "" + "  " + GsonHelper.getInstance().toJson(voiceSugarBean));
        return voiceSugarBean;
    }

    /**
     * 判断格式
     *
     * @param value
     * @param formatter
     * @return
     */
    public static boolean isValidDate(String value, String formatter) {
        SimpleDateFormat df = new SimpleDateFormat(formatter);
        try {
            // Strict parsing rejects out-of-range fields such as month 13; the parse only has to
            // match a leading part of the value, so trailing text after a valid prefix is still
            // accepted.
            df.setLenient(false);
            df.parse(value);
        } catch (ParseException e) {
            return false;
        }
        return true;
    }

    /**
     * @param originStr
     * @param kwsColor:关键字高亮颜色
     * @param keyword：关键字
     * @return
     */
    public static SpannableString highlightText(String originStr, int kwsColor, String keyword) {
        SpannableString spannableString = new SpannableString(originStr);
        //关键字的起始位置和终止位置
        int kwsStart = originStr.indexOf(keyword);
        // Only the first occurrence is coloured; when the keyword is absent, kwsStart is -1 and
        // the string is returned without a span.
        int kwsEnd = keyword.length() + kwsStart;
        //判断不能为空
        if (kwsStart != -1 && kwsEnd != -1) {
            //设置高亮 Spanned.SPAN_EXCLUSIVE_EXCLUSIVE  :该字符起始和末尾不会同时具有该属性
            spannableString.setSpan(new ForegroundColorSpan(kwsColor), kwsStart, kwsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    public static String formatDuration(long msec) {
        // Whole days, then the remaining hours, minutes and seconds, each taken by integer
        // division; leftover milliseconds are dropped.
        long day = msec / (24 * 60 * 60 * 1000);
        long hour = (msec - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long min = ((msec - day * 24 * 60 * 60 * 1000) - hour * 60 * 60 * 1000) / (60 * 1000);
        long sec = (msec - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - min * 60 * 1000) / 1000;
        // Each part is padded to at least two digits: 90061000 ms gives "01:01:01:01".
        return (day < 10 ? "0" + day : "" + day) + ":" + (hour < 10 ? "0" + hour : "" + hour) + ":" + (min < 10 ? "0" + min : "" + min) + ":" + (sec < 10 ? "0" + sec : "" + sec);
    }

    public static String formatDurationWithDays(long msec) {
        long day = msec / (24 * 60 * 60 * 1000);
        long hour = (msec - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long min = ((msec - day * 24 * 60 * 60 * 1000) - hour * 60 * 60 * 1000) / (60 * 1000);
        long sec = (msec - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - min * 60 * 1000) / 1000;

        StringBuffer sb = new StringBuffer();

        // Leading zero units are left out: days appear only when non-zero, followed by "天" and two
        // spaces.
        if (day > 0) {
            sb.append(day < 10 ? "0" + day : "" + day);
            sb.append("天");
        }

        if (day > 0) {
            sb.append("  ");
        }

        // Hours appear when days or hours are non-zero, and minutes when any larger unit or the
        // minutes are non-zero.
        if (day > 0 || hour > 0) {
            sb.append(hour < 10 ? "0" + hour : "" + hour);
            sb.append(":");
        }

        if (min > 0 || day > 0 || hour > 0) {
            sb.append(min < 10 ? "0" + min : "" + min);
            sb.append(":");
        }

        // Seconds always appear, so 5000 gives "05", 65000 gives "01:05" and 90061000 gives "01天
        // 01:01:01".
        sb.append(sec < 10 ? "0" + sec : "" + sec).append("");

        return sb.toString();
    }

    /**
     * 格式化一位小数  0.0 0.1 0.9 0 12 3
     *
     * @param f
     * @return
     */
    public static String formatOneDecimal(double f) {
        // The value is rounded to one decimal, then a trailing ".0" is removed, so 3.14 gives
        // "3.1" and 5.0 gives "5".
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String p = decimalFormat.format(f);//format 返回的是字符串
        if (p.isEmpty()) {
            return null;
        }
        if (p.indexOf(".") > 0) {
            p = p.replaceAll("0+?$", "");//去掉多余的0
            p = p.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return p;
    }
}
