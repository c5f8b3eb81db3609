/*
 * Formats epoch milliseconds as year-month-day hours:minutes, using the default locale and time
 * zone.
 */
package com.web.webproject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text for stored times.
 */
public class DataUtils {

    public static String getCalendar(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
