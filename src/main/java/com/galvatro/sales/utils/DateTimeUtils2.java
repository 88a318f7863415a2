package com.galvatro.sales.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils2 {

    /**
     * All formats here use the default time zone and locale.
     */
    public static final String getDate(Long milliSeconds) {
        Date date = new Date(milliSeconds);

        SimpleDateFormat SDF = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        return SDF.format(date);
    }
    public static final String getDate1(Long milliSeconds) {
        Date date = new Date(milliSeconds);

        SimpleDateFormat SDF = new SimpleDateFormat("dd MMM,yy");
        return SDF.format(date);

    }
    /**
     * Returns epoch milliseconds, as text, of local midnight on the given dd/MM/yyyy day, or ""
     * when the text is not such a day.
     */
    public static final String date_to_milliseconds(String date){
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        Date d = null;
        try {
            d = f.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return d == null ? "" : String.valueOf(d.getTime());
    }
    public static final String getDate2(Long milliSeconds) {
        Date date = new Date(milliSeconds);

        SimpleDateFormat SDF = new SimpleDateFormat("dd MMM,yy HH:mm");
        return SDF.format(date);

    }


}
