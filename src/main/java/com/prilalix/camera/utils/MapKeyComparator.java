/*
 * Sorts by String.compareTo, that is by UTF-16 code unit, so upper-case keys come before
 * lower-case ones.
 */
package com.prilalix.camera.utils;

import java.util.Comparator;

/**
 * Orders map keys alphabetically, as request signatures need.
 */
public class MapKeyComparator implements Comparator<String> {
    @Override
    public int compare(String s1, String s2) {
        return s1.compareTo(s2);
    }
}
