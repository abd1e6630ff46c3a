package com.ralvaria.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Server times are "yyyy-MM-dd HH:mm:ss" texts.
 */
public class DateUtil {

    private static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";

    public static String millisToYYYYMMddHHmmss(long millis) {
        return new SimpleDateFormat(YMDHMS, Locale.CHINA).format(new Date(millis));
    }

    public static String millisToMMDD(long millis) {
        return new SimpleDateFormat("MM.dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * @return the time in millis, or 0 when the text is not a server time
     */
    public static long yyyyMMddHHmmssToMillis(String ymdhms) {
        try {
            return new SimpleDateFormat(YMDHMS, Locale.CHINA).parse(ymdhms).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * "2019-05-01 09:30:00" becomes "2019-05-01"; a text without a time part is kept.
     */
    public static String ymdhmsToymd(String ymdhms) {
        return ymdhms.split(" ")[0];
    }

    /**
     * "2019-05-01 09:30:00" becomes "2019-05-01 09:30".
     */
    public static String ymdhmsToymdhm(String ymdhms) {
        return ymdhms.length() > 16 ? ymdhms.substring(0, 16) : ymdhms;
    }

    /**
     * "2019-05-01 09:30:00" becomes {"2019-05-01", "09:30"}; the time part is "" when missing.
     */
    public static String[] ymdhmsDivisionymdhm(String ymdhms) {
        String ymdhm = ymdhmsToymdhm(ymdhms);
        int space = ymdhm.indexOf(' ');
        if (space < 0) {
            return new String[]{ymdhm, ""};
        }
        return new String[]{ymdhm.substring(0, space), ymdhm.substring(space + 1)};
    }
}
