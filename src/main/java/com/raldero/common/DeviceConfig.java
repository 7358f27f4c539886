/*
 * Static getters that describe the device and the host app: meta-data keys, Android ID and its
 * MD5, version, locale, time zone, screen size, network, carrier and CPU. Nearly every value goes
 * through read(), which turns an empty or null result or any exception into "unknown"; timezone,
 * resolution and package name bypass read() entirely, and getLocaleInfo reads the locale directly
 * and wraps only its two fields. There is no state.
 */
package com.raldero.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.raldero.common.util.StringUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/**
 * Facts about the device and the app for the feedback SDK. No method throws: a value that can't be
 * read, for want of a permission, a service or the value itself, is "unknown".
 */
public class DeviceConfig {
    private static final String UNKNOWN = "unknown";

    /**
     * The callback style lets each getter put its whole lookup in one lambda, including null
     * dereferences, which become "unknown".
     */
    private static String read(Callable<String> reader) {
        try {
            String value = reader.call();
            return StringUtil.isEmpty(value) ? UNKNOWN : value;
        } catch (Exception e) {
            return UNKNOWN;
        }
    }

    private static String getMetaData(Context context, String key) {
        // A missing meta-data bundle throws NullPointerException inside the lambda, which also
        // gives "unknown".
        return read(() -> context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString(key));
    }

    public static String getAppkey(Context context) {
        return getMetaData(context, "RALDERO_APPKEY");
    }

    public static String getChannel(Context context) {
        return getMetaData(context, "RALDERO_CHANNEL");
    }

    public static String getDeviceId(Context context) {
        return read(() -> Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getDeviceIdMD5(Context context) {
        // %032x pads the hash to 32 hex digits with leading zeros. When the device ID is
        // "unknown", this is the MD5 of that text.
        return read(() -> String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(getDeviceId(context).getBytes("UTF-8")))));
    }

    public static String getAppVersionName(Context context) {
        return read(() -> context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
    }

    public static String getAppVersionCode(Context context) {
        return read(() -> String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode));
    }

    /** {country, language} */
    public static String[] getLocaleInfo(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Only the two getters are wrapped; reading the locale itself can still throw.
        return new String[] { read(locale::getCountry), read(locale::getLanguage) };
    }

    /** Hours from GMT. */
    public static int getTimeZone(Context context) {
        // The raw offset ignores daylight saving, and integer division drops fractions, so +5:30
        // (19800000 ms) gives 5.
        return TimeZone.getDefault().getRawOffset() / 3600000;
    }

    /** width*height in pixels */
    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example "1080*1920".
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /** {access, subtype} of the active network */
    public static String[] getNetworkAccessMode(Context context) {
        NetworkInfo info;
        try {
            info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (Exception e) {
            info = null;
        }
        if (info == null) {
            return new String[] { UNKNOWN, UNKNOWN };
        }
        return new String[] { read(info::getTypeName), read(info::getSubtypeName) };
    }

    public static String getCarrier(Context context) {
        return read(() -> ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName());
    }

    public static String getCpuInfo() {
        return read(() -> {
            // Returns the text after the colon of the first line starting with "Processor" or
            // "model name". With no such line the result is null, and read turns it into
            // "unknown".
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
                for (String line; (line = reader.readLine()) != null;) {
                    if (line.startsWith("Processor") || line.startsWith("model name")) {
                        return line.substring(line.indexOf(':') + 1).trim();
                    }
                }
            }
            return null;
        });
    }

    public static String getPackageName(Context context) {
        // Not wrapped in read, so this can return whatever the context gives.
        return context.getPackageName();
    }
}
