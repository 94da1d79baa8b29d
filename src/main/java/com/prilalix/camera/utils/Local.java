/*
 * Region codes kept as non-final statics, so any code can reassign them.
 */
package com.prilalix.camera.utils;

public class Local {
    public static String CN = "cn";
    public static String US = "us";
}
