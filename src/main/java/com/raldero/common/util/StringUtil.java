/*
 * A string test shared by the SDK code.
 */
package com.raldero.common.util;

public class StringUtil {
    /** True for null and "". */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
