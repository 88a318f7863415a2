/*
 * Small text helpers for display. They append units, wrap counts in parentheses, substitute
 * placeholders for null, empty or "null" text, encode to Base64, and format integers with Indian
 * digit grouping.
 */
package com.galvatro.sales.utils;

import android.util.Base64;

import java.text.NumberFormat;
import java.util.Locale;

public class StringUtils {

    public static String getWeightKg(String mass) {
        if (mass == null || mass.isEmpty()) {
            return "0 kg";
        }
        return mass + " kg";
    }

    public static String getContactPerson(String name, String mobile) {
        // Concatenation turns a null name or number into the text "null".
        return name + " (" + mobile + ")";
    }

    public static String getTotalDockets(int total) {
        return "(" + total + ")";
    }

    public static String checkNullToNA(String text) {
        if (text == null || text.isEmpty()) {
            return "NA";
        }
        return text;
    }

    public static String checkEmptyOrNullOrBlank(String text) {
        // Null, empty and "null" in any letter case all become null. Other text comes back
        // unchanged.
        if (text == null || text.isEmpty() || text.equalsIgnoreCase("null")) {
            return null;
        }
        return text + "";
    }

    public static String checkEmptyOrNull(String text) {
        if (text == null || text.isEmpty() || text.equalsIgnoreCase("null")) {
            return "";
        }
        // Matching inputs become "", and anything else gains a trailing space, so results can be
        // joined directly.
        return text + " ";
    }

    public static String getBase64(String stringToEncode) {
        String base64 = stringToEncode;
        try {
            byte[] data;
            // getBytes uses the platform default charset. A null input throws inside the try, and
            // the catch then returns that null. Base64.DEFAULT wraps lines at 76 characters and
            // ends with a newline.
            data = stringToEncode.getBytes();
            base64 = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64;
    }

    public static String getIndianNumberFormat(int number){
        // The en-IN locale groups by thousand and then by hundreds: 1234567 becomes "12,34,567".
        return NumberFormat.getIntegerInstance(new Locale("en", "in")).format(number);
    }
}
