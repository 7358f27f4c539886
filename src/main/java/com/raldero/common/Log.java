/*
 * Sends debug messages on to android.util.Log.d.
 */
package com.raldero.common;

public class Log {
    public static void debug(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
