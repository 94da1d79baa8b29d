/*
 * The two lookaheads require a digit and a letter anywhere, and the class allows ASCII only:
 * "abc123" passes, "abcdef" fails.
 */
package com.prilalix.camera.utils;

import java.util.regex.Pattern;

/**
 * Password rule: 6 to 20 letters and digits, with at least one of each.
 */
public class Validate {

    public static boolean isNumAndChar(String text) {
        return text != null && Pattern.matches("^(?=.*[0-9])(?=.*[A-Za-z])[A-Za-z0-9]{6,20}$", text);
    }
}
