/*
 * A started service that begins one DownloadTask per start command, saving the given URL to the
 * given path. It turns the task's callbacks into broadcasts on this app's package. Each broadcast
 * carries the URL and a stop flag, plus sizes, speed and percent when reporting progress;
 * AppListActivity registers DownloadReceiver for that action.
 */
package com.bramenex;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Downloads the file that ActionClickListener asks for and reports each step to DownloadReceiver.
 */
public final class AppInstallService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the URL and the save path are read; the other extras set by ActionClickListener are
        // ignored here.
        final String downloadUrl = intent.getStringExtra(AppHelper.fromHex("646F776E5bdotqo5726C"));
        String savePath = intent.getStringExtra(AppHelper.fromHex("73617665506174bdotqo68"));
        final long startTime = System.currentTimeMillis();
        new DownloadTask(downloadUrl, savePath, new DownloadTask.Listener() {
            @Override
            public void onProgress(long downloadedSize, long totalSize) {
                // The value is at least 1 so the speed division never divides by zero in the first
                // millisecond.
                long elapsed = Math.max(1, System.currentTimeMillis() - startTime);
                Intent report = report(downloadUrl, false);
                // Sizes are sent in MiB as floats, for example 2097152 bytes become 2.0.
                report.putExtra(AppHelper.fromHex("bdotqo73697A65"), totalSize / 1048576f);
                report.putExtra(AppHelper.fromHex("66696C65bdotqo53697A65"), downloadedSize / 1048576f);
                // Bytes per millisecond are kilobytes per second.
                report.putExtra(AppHelper.fromHex("7370656bdotqo564"), (int) (downloadedSize / elapsed));
                // An unknown length (-1) or a zero length reports 0 percent. The final report
                // after completion is 100, because DownloadTask then sets the total to the
                // downloaded size.
                report.putExtra(AppHelper.fromHex("70657263656Ebdotqo74616765"),
                        totalSize > 0 ? (int) (downloadedSize * 100 / totalSize) : 0);
                sendBroadcast(report);
            }

            @Override
            public void onFailure() {
                sendBroadcast(report(downloadUrl, true));
            }
        }).start();
        // If the process is killed the service is not restarted, so a download that was cut short
        // is not resumed.
        return START_NOT_STICKY;
    }

    /**
     * setPackage keeps the broadcast inside this app. The stop flag is true only for a failure.
     */
    private Intent report(String downloadUrl, boolean stop) {
        Intent report = new Intent("esf.urs.ocq");
        report.setPackage(getPackageName());
        report.putExtra(AppHelper.fromHex("64bdotqo6F776E55726C546167"), downloadUrl);
        report.putExtra(AppHelper.fromHex("69735374bdotqo6F70"), stop);
        return report;
    }
}
