// Stand-in for com.jude.utils.JTimeTransform (Jude95's utils library, not served by a registry):
// a point in time (seconds) read from and written as date text.
package com.jude.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class JTimeTransform {
    private long timestamp;

    public JTimeTransform() {
        this(System.currentTimeMillis() / 1000);
    }

    /** @param timestamp seconds since 1970 */
    public JTimeTransform(long timestamp) {
        this.timestamp = timestamp;
    }

    /** Reads text in the given pattern; returns null when it does not parse. */
    public JTimeTransform parse(String format, String text) {
        try {
            return new JTimeTransform(new SimpleDateFormat(format, Locale.getDefault()).parse(text).getTime() / 1000);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public String toString(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(timestamp * 1000);
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** 1 to 12 */
    public int getMonth() {
        return calendar().get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return calendar().get(Calendar.DAY_OF_MONTH);
    }

    private Calendar calendar() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp * 1000);
        return c;
    }
}
