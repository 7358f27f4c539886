/*
 * Runs one download on a background thread. It streams the address into the file in 8 KB chunks
 * and records the sizes in volatile fields. After each chunk it posts a ProgressUpdateTask to the
 * main looper, and it posts a final one at completion or onFailure on an IOException. The caller
 * supplies the listener and must call start().
 */
package com.bramenex;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one address into one file on its own thread. Progress and failure reach the listener
 * on the main thread.
 */
final class DownloadTask extends Thread {

    interface Listener {
        void onProgress(long downloadedSize, long totalSize);

        void onFailure();
    }

    final Listener listener;
    private final String address;
    private final String path;
    /**
     * Bound to the main looper, so every listener call runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * These fields are written by this thread and read by tasks on the main thread, hence
     * volatile.
     */
    volatile long downloadedSize;
    /** -1 while the server gives no length; the downloaded size once the file is complete. */
    volatile long totalSize = -1;

    DownloadTask(String address, String path, Listener listener) {
        this.address = address;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Creates missing directories so the FileOutputStream can open the path. A path with no
        // parent directory makes getParentFile() return null.
        new File(path).getParentFile().mkdirs();
        try {
            URLConnection connection = new URL(address).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(path)) {
                // getContentLengthLong gives -1 when the server sends no length.
                totalSize = connection.getContentLengthLong();
                byte[] buffer = new byte[8192];
                for (int count; (count = in.read(buffer)) != -1;) {
                    out.write(buffer, 0, count);
                    downloadedSize += count;
                    // One task is posted per chunk, and each reads the current fields, not a
                    // snapshot.
                    handler.post(new ProgressUpdateTask(this));
                }
            }
        } catch (IOException e) {
            // On failure any partly written file stays in place.
            handler.post(listener::onFailure);
            return;
        }
        // The total is set to the bytes actually received so the final report shows a complete
        // file even when the length was unknown.
        totalSize = downloadedSize;
        handler.post(new ProgressUpdateTask(this));
    }
}
