/*
 * Declares one callback reporting a download's byte counts, percentage, speed, outcome, error
 * details, identifiers, hash and path.
 */
package com.bramenex;

public interface DownloadCallback {
    void onDownloadUpdate(int downloadedBytes, int totalBytes, int percentage, String statusMessage,
            String speedInfo, boolean success, int itemId, int errorCode, int downloadSpeed,
            int errorType, int callbackType, int dbId, String fileHash, String filePath);
}
