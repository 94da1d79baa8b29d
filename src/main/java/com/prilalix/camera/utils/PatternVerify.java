/*
 * Static checks and builders with no shared state. Each check returns false for null rather than
 * throwing, while the two array builders expect a non-null array.
 */
package com.prilalix.camera.utils;

import java.util.regex.Pattern;

/**
 * Text checks for user input and JSON list text for device requests.
 */
public class PatternVerify {

    public static boolean isNumeric(String text) {
        // Pattern.matches needs the whole text to match, so "12a" fails; [0-9] accepts ASCII
        // digits only, and an empty string fails because of the +.
        return text != null && Pattern.matches("[0-9]+", text);
    }

    public static boolean verifyEmial(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    /** 5 to 15 digits, an optional leading +. */
    public static boolean verifyMobile(String mobile) {
        return mobile != null && Pattern.matches("^\\+?[0-9]{5,15}$", mobile);
    }

    /** Four dotted numbers from 0 to 255. */
    public static boolean isLegalIp(String ip) {
        return ip != null && Pattern.matches(
                "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$", ip);
    }

    /** Letters of any script, digits, spaces, '_' and '-' only. */
    public static boolean isLegalString(String text) {
        // \p{L} and \p{N} are Unicode letters and numbers, so accented and CJK names pass; empty
        // text fails.
        return text != null && Pattern.matches("^[\\p{L}\\p{N} _-]+$", text);
    }

    /** Groups the text by four characters with spaces, as a card number is printed. */
    public static String getFormatString(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // A space goes before every fourth character after the first: "123456789" gives "1234
            // 5678 9".
            if (i > 0 && i % 4 == 0) sb.append(' ');
            sb.append(text.charAt(i));
        }
        return sb.toString();
    }

    /** A JSON number array: {0, 2} gives [0,2]. */
    public static String arrayToString(int[] array) {
        // An empty array gives [].
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < array.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(array[i]);
        }
        return sb.append(']').toString();
    }

    /** A JSON string array: {"a", "b"} gives ["a","b"]. */
    public static String arrayToString1(String[] array) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < array.length; i++) {
            if (i > 0) sb.append(',');
            // Elements are wrapped in quotes as they are, with no escaping applied.
            sb.append('"').append(array[i]).append('"');
        }
        return sb.append(']').toString();
    }
}
