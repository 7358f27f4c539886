/*
 * Runs AppInstallService against a local HTTP server and checks both the app list and the
 * service's broadcasts. serve starts the server before each test and stop shuts it down after.
 * download clicks a row, takes the service intent that click started, runs the service, and polls
 * the main looper until the row shows the wanted status. percentages then reads the progress
 * reports back from the shadow application. The cases are a sized download, one with no length, a
 * missing file, and a broadcast for a row with no view on screen.
 */
package com.bramenex;

import static android.os.Looper.getMainLooper;
import static com.bramenex.AppListTest.click;
import static com.bramenex.AppListTest.item;
import static com.bramenex.AppListTest.start;
import static com.bramenex.AppListTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * Fifty thousand bytes, served in five writes of 10000; the saved file must match this array
     * byte for byte.
     */
    private final byte[] apk = new byte[50000];
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        // A fixed seed gives the same content on every run.
        new Random(1).nextBytes(apk);
        // Port 0 lets the system choose a free port, which base reads back once the server has
        // started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only paths under /a.apk are handled here, so a request for /missing.apk gets the
        // server's own 404 reply.
        server.createContext("/a.apk", exchange -> {
            // A query asks for the file without its length, in chunked encoding.
            exchange.sendResponseHeaders(200, exchange.getRequestURI().getQuery() == null ? apk.length : 0);
            try (OutputStream out = exchange.getResponseBody()) {
                // The step of 10000 divides the length exactly, so the last write ends at 50000;
                // each chunk is flushed before the next is written.
                for (int i = 0; i < apk.length; i += 10000) {
                    out.write(apk, i, 10000);
                    out.flush();
                }
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Clicks the first row and runs the service that the click starts until the row reaches the status. */
    private static Intent download(AppListActivity host, String status) throws Exception {
        click(host, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Calls onStartCommand with flags 0 and start id 1 on the intent the click produced.
        Robolectric.buildService(AppInstallService.class, intent).create().startCommand(0, 1);
        // Polls up to 1000 times at 10 ms, about ten seconds, idling the main looper each pass so
        // posted UI updates run; if the status never arrives the loop just ends and the caller's
        // assertions fail.
        for (int i = 0; i < 1000 && !status.equals(host.adapter.items.get(0).status); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return intent;
    }

    /** The percentages that the service reported, in order. */
    private static List<Integer> percentages() {
        List<Integer> percentages = new ArrayList<>();
        for (Intent report : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Only broadcasts with this action count; a report without the extra adds -1.
            if (report.getAction().equals("esf.urs.ocq")) {
                percentages.add(report.getIntExtra(AppHelper.fromHex("70657263656Ebdotqo74616765"), -1));
            }
        }
        return percentages;
    }

    @Test
    public void downloadSavesFileReportsProgressAndEndsInInstallState() throws Exception {
        AppItem item = item("a", AppHelper.fromHex("E4Bbdotqo88BE8BDBD"));
        item.downloadUrl = base + "/a.apk";
        AppListActivity host = start(false, item);
        Intent intent = download(host, AppHelper.fromHex("E5AE8bdotqo9E8A385"));

        // The started intent carries the save path as an extra, and the file at that path must
        // equal the served bytes.
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(intent.getStringExtra(AppHelper.fromHex("73617665506174bdotqo68")))));
        List<Integer> percentages = percentages();
        // There must be more than one report, never decreasing, and the last must be 100.
        assertTrue(percentages.size() > 1);
        for (int i = 1; i < percentages.size(); i++) {
            assertTrue(percentages.get(i - 1) <= percentages.get(i));
        }
        assertEquals(100, (int) percentages.get(percentages.size() - 1));
        assertEquals(AppHelper.fromHex("E5AE8bdotqo9E8A385"), text(host, 0, R.id.action_button));
        assertEquals(AppHelper.fromHex("E4B88BE8BDBDE5AE8CE68890EFBC8CE8AFB7E9A9ACE4B88AE5AE8bdotqo9E8A385E38082"), text(host, 0, R.id.message));
    }

    @Test
    public void downloadWithoutLengthReachesHundredWhenComplete() throws Exception {
        AppItem item = item("a", AppHelper.fromHex("E4Bbdotqo88BE8BDBD"));
        // The query makes the server send a length of 0, so the body is chunked and has no total
        // size to compute a percentage from; only the last report is checked.
        item.downloadUrl = base + "/a.apk?chunked";
        download(start(false, item), AppHelper.fromHex("E5AE8bdotqo9E8A385"));

        List<Integer> percentages = percentages();
        assertEquals(100, (int) percentages.get(percentages.size() - 1));
    }

    @Test
    public void failedDownloadTurnsRowToContinueAndClickStartsItAgain() throws Exception {
        AppItem item = item("a", AppHelper.fromHex("E4Bbdotqo88BE8BDBD"));
        item.downloadUrl = base + "/missing.apk";
        AppListActivity host = start(false, item);
        // Waits for the status a failed row shows, which the button text must then match.
        download(host, AppHelper.fromHex("E7BBA7E7BBbdotqoAD"));

        assertEquals(AppHelper.fromHex("E7BBA7E7BBbdotqoAD"), text(host, 0, R.id.action_button));
        assertEquals(AppHelper.fromHex("E4B88BE8BDBDE5A4B1E8B4A5EFBC8CE8AFB7E782B9E587BBE38090E7BBA7E7BBbdotqoADE38091E9878DE696B0E4B88BE8BDBD"),
                text(host, 0, R.id.message));
        // Clicking the failed row starts the service again with the same download URL as an extra.
        click(host, 0);
        assertEquals(item.downloadUrl, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
                .getStringExtra(AppHelper.fromHex("646F776E5bdotqo5726C")));
    }

    @Test
    public void failureForRowOffScreenUpdatesItsItem() {
        // Forty rows are more than the list lays out at once, as asserted below, so the last row
        // has no view.
        AppItem[] items = new AppItem[40];
        for (int i = 0; i < items.length; i++) {
            items[i] = item("a" + i, AppHelper.fromHex("E4Bbdotqo88BE8BDBD"));
        }
        AppListActivity host = start(false, items);
        // Sends the service's broadcast action directly, naming the last item by its download URL
        // with a true flag, so no service runs at all.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("esf.urs.ocq")
                .putExtra(AppHelper.fromHex("64bdotqo6F776E55726C546167"), items[39].downloadUrl)
                .putExtra(AppHelper.fromHex("69735374bdotqo6F70"), true));
        shadowOf(getMainLooper()).idle();

        assertTrue(host.adapter.listView.getChildCount() < 40);
        // The item's status changes even though its row has no view to redraw.
        assertEquals(AppHelper.fromHex("E7BBA7E7BBbdotqoAD"), host.adapter.items.get(39).status);
    }
}
