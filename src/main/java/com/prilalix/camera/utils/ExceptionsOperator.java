/*
 * Turns a throwable into the same text its printStackTrace would print, causes included, as one
 * string.
 */
package com.prilalix.camera.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionsOperator {

    /** The exception's full stack trace as text. */
    public static String getExceptionInfo(Throwable e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
