/*
 * Formats a Unix time in seconds as yyyy-MM-dd HH:mm in the default time zone.
 */
package com.nortezo.www.partysystemmasses.widget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 秒数转成 yyyy-MM-dd HH:mm
     */
    public static String getDateThis(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }
}
