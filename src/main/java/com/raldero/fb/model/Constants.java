/*
 * Fixed identifying strings for the SDK type, operating system and SDK version.
 */
package com.raldero.fb.model;

public class Constants {
    public static final String SDK_TYPE = "Android";
    public static final String OS = "Android";
    public static final String SDK_VERSION = "4.3.1.20130620";
}
