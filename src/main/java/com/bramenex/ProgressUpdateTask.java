/*
 * Runnable that forwards a download task's current downloaded and total sizes to its listener's
 * onProgress.
 */
package com.bramenex;

final class ProgressUpdateTask implements Runnable {

    final DownloadTask task;

    ProgressUpdateTask(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.listener.onProgress(this.task.downloadedSize, this.task.totalSize);
    }
}
