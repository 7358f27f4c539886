/*
 * Holds small shared helpers. There are static ones for hidden literals, drawable bitmaps and the
 * active network, and instance ones for downloading, launching packages and reading or writing a
 * number stored as text in a file.
 */
package com.bramenex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Small helpers of the app list: hidden literals, files, network and packages.
 */
final class AppHelper {

    /**
     * The literals given here are hidden strings and stay hidden: only the filler is taken out, so
     * that two spellings of one hidden value compare equal.
     */
    static String fromHex(String literal) {
        // Every occurrence of the marker is removed, wherever it sits. So "E689bdotqo93E5BC80" and
        // "E68993E5bdotqoBC80" both become "E68993E5BC80" and compare equal.
        return literal.replace("bdotqo", "");
    }

    /** The bitmap of the app's drawable of that name. */
    static Bitmap loadBitmap(Context context, String name) {
        return BitmapFactory.decodeResource(context.getResources(),
                context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
    }

    /** The active network, or null without one. */
    static NetworkInfo getActiveNetwork(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    /**
     * Blocks until the whole body is copied and replaces any existing file. The stream is closed
     * even when the copy fails.
     */
    void downloadFile(String address, String path) throws IOException {
        try (InputStream in = new URL(address).openStream()) {
            Files.copy(in, Paths.get(path), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Starts the app's launch intent; does nothing when it is not installed. */
    void openPackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /** The number kept in the file, 0 when there is no file. */
    int readInt(String path) {
        try {
            // trim() lets a trailing newline or spaces pass. Only IOException is caught, so a file
            // holding non-numeric text throws NumberFormatException.
            return Integer.parseInt(new String(Files.readAllBytes(Paths.get(path)), "UTF-8").trim());
        } catch (IOException e) {
            return 0;
        }
    }

    void writeInt(String path, int value) {
        try {
            // The whole file is overwritten with the decimal text of the value. A write failure is
            // only printed, so the old value may stay.
            Files.write(Paths.get(path), String.valueOf(value).getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
