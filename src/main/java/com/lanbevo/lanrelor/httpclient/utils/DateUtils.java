/*
 * Date text helpers in the server's "yyyy-MM-dd HH:mm:ss" style; each call makes a new
 * SimpleDateFormat with Locale.CHINA.
 */
package com.lanbevo.lanrelor.httpclient.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    // yyyy-MM-dd
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    // 服务器时间 "yyyy-MM-dd HH:mm:ss" 只取日期
    public static String formatDate(String time) {
        // Null, or text shorter than 10 chars, is returned unchanged; otherwise only the first 10
        // chars, the yyyy-MM-dd part, are kept.
        if (time == null || time.length() < 10) {
            return time;
        }
        return time.substring(0, 10);
    }

    public static Date parseDate(String date) {
        return parse("yyyy-MM-dd", date);
    }

    // HH:mm
    public static Date parseTime(String time) {
        return parse("HH:mm", time);
    }

    private static Date parse(String pattern, String text) {
        try {
            // parse reads from the start of the text and ignores trailing characters.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            // Unparsable text yields the current time, never null.
            return new Date();
        }
    }
}
