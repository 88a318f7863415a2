/*
 * Converts between epoch milliseconds, Calendar/Date values and text in several fixed patterns,
 * and computes hour and minute differences between two instants. Every formatter is a new
 * SimpleDateFormat built inside the call. Most methods use the default time zone, while
 * getTSZString and uTCToLocal set UTC explicitly. Methods that parse text catch the failure, print
 * its stack trace and fall back to "", 0, null or the unchanged input instead of throwing.
 * longToUTCDate trims the output of getTSZString, and the long overloads of getDateFromMilliSec
 * and getTimeFromMilliSec hand their value, as text, to the String overloads.
 */
package com.galvatro.sales.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Utility for all Date and time related method
 */
@SuppressLint("SimpleDateFormat")
public class DateTimeUtils {

    public static final String FORMAT_DATE_DSMSY = "dd/MM/yyyy";
    public static final String FORMAT_DATE_N_TIME = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * The quoted 'T' and 'Z' are literal characters, so this pattern writes a Z but does not
     * switch the formatter to UTC by itself.
     */
    public static final String FORMAT_DATE_N_TIME_ISO = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    private static final String TAG = DateTimeUtils.class.getSimpleName();

    public DateTimeUtils() {
    }

    public static boolean isToday(Calendar calendar) {
        Calendar today = Calendar.getInstance();
        // ERA, YEAR and DAY_OF_YEAR must all match, because DAY_OF_YEAR alone would also match the
        // same day in another year.
        if (calendar.get(Calendar.ERA) == today.get(Calendar.ERA) && calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            return true;
        }
        return false;
    }

    public static boolean isToday(Date date) {
        // The instant is placed in a default-zone Calendar, so "today" means the local calendar
        // day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return isToday(calendar);
    }

    public static String[] getHoursMinutes(long milliseconds1, long milliseconds2) {

        // The difference is negative when milliseconds2 is earlier. Example: a diff of 5,400,000
        // ms gives toHours 1 and toMinutes 90, and 90 - 60 = 30, so the result is {"1", "30"}.
        // TimeUnit truncates toward zero, so a negative diff gives parts that are zero or
        // negative.
        long diff = milliseconds2 - milliseconds1;

        long diffHours = TimeUnit.MILLISECONDS.toHours(diff);
        long diffMinutes = TimeUnit.MILLISECONDS.toMinutes(diff) -
                (60 * diffHours);

        return new String[]{diffHours + "", diffMinutes + ""};
    }

    public static String getMinutes(long milliseconds1, long milliseconds2) {
        // Returns total minutes, not the remainder after hours: 5,400,000 ms gives "90".
        return String.format("%s",
                TimeUnit.MILLISECONDS.toMinutes(milliseconds2 - milliseconds1)
        );
    }

    public static String getHours(long milliseconds1, long milliseconds2) {
        // Whole hours, truncated: 5,400,000 ms gives "1".
        return String.format("%s",
                TimeUnit.MILLISECONDS.toHours(milliseconds2 - milliseconds1)
        );
    }

    public static String getDateTimeFromMilliSec(String milliSeconds) {
        String dateTimeInStringFormat = "";

        // The text must not be null. Empty text and the literal "null" return "" without any
        // parsing.
        if (!milliSeconds.isEmpty() && !milliSeconds.equals("null")) {
            try {
                // Non-numeric text throws NumberFormatException, which the catch below absorbs, so
                // the result stays "".
                long millisecond = Long.parseLong(milliSeconds);
                Date date = new Date(millisecond);
                // hh with aa gives a 12-hour clock plus an AM/PM marker taken from the default
                // locale.
                DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.getDefault());
                dateTimeInStringFormat = formatter.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dateTimeInStringFormat;
    }

    public static String getDateFromMilliSec(long milliseconds) {
        return getDateFromMilliSec(String.valueOf(milliseconds));
    }

    public static String getTimeFromMilliSec(long milliseconds) {
        return getTimeFromMilliSec(String.valueOf(milliseconds));
    }

    public static String getDateFromMilliSec(String milliseconds) {
        String dateTimeInStringFormat = "";
        if (!milliseconds.isEmpty() && !milliseconds.equals("null")) {
            try {
                long millisecond = Long.parseLong(milliseconds);
                Date date = new Date(millisecond);
                // Day only, in the default time zone. A value near midnight UTC can therefore show
                // a different day than the UTC date.
                DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy",  Locale.getDefault());
                dateTimeInStringFormat = formatter.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dateTimeInStringFormat;
    }

    public static String getTimeFromMilliSec(String milliSeconds) {
        String dateTimeInStringFormat = "";
        if (!milliSeconds.isEmpty() && !milliSeconds.equals("null")) {
            try {
                long millisecond = Long.parseLong(milliSeconds);
                Date date = new Date(millisecond);
                DateFormat formatter = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
                dateTimeInStringFormat = formatter.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dateTimeInStringFormat;
    }

    public static long getMilliSecond(String time) {

        long timeInMilliseconds = 0;

        // The pattern matches the layout of Date.toString(), and the day and month names are read
        // in the default locale. Text in any other form fails to parse and the method returns 0.
        SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.getDefault() );
        Date d = null;
        try {
            d = f.parse(time);
            timeInMilliseconds = d.getTime();
            System.out.println("Date in milli :: " + timeInMilliseconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInMilliseconds;
    }

    public static long getCurrentTimeInUTC(long millisecond) {
        long timeInMilliseconds = 0;
        try {
            // Formats the instant as UTC wall-clock text in the locale's default pattern, then
            // parses that text back in the default zone. The result is shifted by the local
            // offset: at UTC+5:30 it is 19,800,000 ms smaller than the input. Fields that the
            // default pattern omits are lost, and on failure the result is 0.
            final SimpleDateFormat dateFormat = new SimpleDateFormat();
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            final String utcDate = dateFormat.format(new Date(millisecond));
            SimpleDateFormat formatter = new SimpleDateFormat();
            Date dateToReturn = formatter.parse(utcDate);
            timeInMilliseconds = dateToReturn.getTime();

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return timeInMilliseconds;
    }

    /**
     * TSZ --> Timestamp with MilliSecond is UTC and followed by a "Z"
     **/
    public static String getTSZString(long time) {
        String timeInString = null;
        try {
            // The zone is set to UTC so that the literal trailing Z matches the time written. SSS
            // adds three millisecond digits. On failure the method returns null.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = new Date(time);
            timeInString = simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeInString;
    }

    public static String uTCToLocal(String dateFormatInPut, String dateFormatOutPut,
                                    String dateString) {

        // The input text is read as UTC and written in the device's default zone. If parsing
        // fails, the original dateString is returned unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatInPut);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat sdfOutPutToSend = new SimpleDateFormat(dateFormatOutPut);
        sdfOutPutToSend.setTimeZone(TimeZone.getDefault());

        try {
            dateString = sdfOutPutToSend.format(sdf.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;
    }

    public static String longToUTCDate(Long milliseconds) {
        String dateInString = getTSZString(milliseconds);
        // Cuts everything from the "." onward, which removes the milliseconds and the Z. A value
        // ending in ":30.123Z" now ends in ":30".
        dateInString = dateInString.substring(0, dateInString.indexOf("."));
        return dateInString;
    }

    /**
     * The four formats below use the default time zone and locale.
     */
    public static final String getDate(Long milliSeconds) {
        Date date = new Date(milliSeconds);

        // HH is the 24-hour clock, and the default time zone and locale apply.
        SimpleDateFormat SDF = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        return SDF.format(date);
    }
    public static final String getShortDate(Long milliSeconds) {
        Date date = new Date(milliSeconds);

        // Produces the day, the month abbreviation in the default locale, a comma, and a two-digit
        // year.
        SimpleDateFormat SDF = new SimpleDateFormat("dd MMM,yy");
        return SDF.format(date);

    }
    /**
     * Returns epoch milliseconds, as text, of local midnight on the given dd/MM/yyyy day, or ""
     * when the text is not such a day.
     */
    public static final String date_to_milliseconds(String date){
        // A default SimpleDateFormat is lenient, so out-of-range fields such as day 32 roll into
        // the next month instead of failing.
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        Date d = null;
        try {
            d = f.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return d == null ? "" : String.valueOf(d.getTime());
    }
    public static final String getShortDateTime(Long milliSeconds) {
        Date date = new Date(milliSeconds);

        // Same as getShortDate, plus 24-hour HH:mm.
        SimpleDateFormat SDF = new SimpleDateFormat("dd MMM,yy HH:mm");
        return SDF.format(date);

    }

}
