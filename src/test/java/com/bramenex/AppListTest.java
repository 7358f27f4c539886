/*
 * Robolectric tests that drive AppListActivity through its starting Intent, row clicks, package
 * broadcasts and scroll states. The static helpers build items, start the activity, read and click
 * rows, install fake launchable packages and read started activities; AppListLauncher reuses item
 * and start. Every action is followed by idling the main looper so posted work and broadcasts
 * finish before the asserts.
 */
package com.bramenex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {

    /**
     * The same hidden name the activity appends to dataDir for the balance file.
     */
    static final String BALANCE_FILE = AppHelper.fromHex("2bdotqoF6665656C696E672E6A");

    /**
     * Each item gets distinct texts, URLs on unused local port 9 and 50 points, so a reward is
     * 50/5 = 10.
     */
    static AppItem item(String name, String status) {
        AppItem item = new AppItem();
        item.status = status;
        item.title = name + " title";
        item.description = name + " description";
        item.infoText = name + " info";
        item.packageName = "com.example." + name;
        item.downloadUrl = "http://127.0.0.1:9/" + name + ".apk";
        item.iconUrl = "http://127.0.0.1:9/" + name + ".png";
        item.version = "1.0";
        item.points = 50;
        return item;
    }

    static AppListActivity start(boolean alternateMode, AppItem... items) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppListActivity.class)
                .putExtra("items", new ArrayList<>(Arrays.asList(items)))
                .putExtra("unitName", "coins")
                .putExtra("alternateMode", alternateMode);
        // setup() runs the lifecycle through onCreate and onResume; idling then lets the ListView
        // lay out its rows.
        AppListActivity host = Robolectric.buildActivity(AppListActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return host;
    }

    /**
     * The row index is a child index, so it holds only for rows currently laid out.
     */
    static String text(AppListActivity host, int row, int id) {
        return ((TextView) host.adapter.listView.getChildAt(row).findViewById(id)).getText().toString();
    }

    static void click(AppListActivity host, int row) {
        host.adapter.listView.getChildAt(row).findViewById(R.id.action_button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Installs a package that has a launcher activity. */
    static void install(String packageName) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    static String nextStartedPackage() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returns null when no activity was started since the last call, because each call
        // consumes one entry.
        return started == null ? null : started.getComponent().getPackageName();
    }

    @Test
    public void startShowsRowsIconsAndBalance() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The balance is written before start, because onCreate reads it only once.
        new AppHelper().writeInt(app.getFilesDir().getPath() + BALANCE_FILE, 7);
        AppListActivity host = start(false, item("a", AppHelper.fromHex("E4Bbdotqo88BE8BDBD")), item("b", AppHelper.fromHex("E5AbdotqoE89E8A385")));

        assertEquals("coins:7", host.balanceView.getText().toString());
        assertEquals(2, host.adapter.listView.getChildCount());
        assertEquals("b title", text(host, 1, R.id.title));
        assertEquals("b description", text(host, 1, R.id.detail));
        assertEquals(AppHelper.fromHex("E5AbdotqoE89E8A385"), text(host, 1, R.id.action_button));
        assertEquals(View.GONE, host.adapter.listView.getChildAt(0).findViewById(R.id.progress_layout).getVisibility());
        ImageView icon = host.adapter.listView.getChildAt(0).findViewById(R.id.icon);
        // Polls for up to about 5 seconds, letting the background icon load post its result.
        for (int i = 0; i < 500 && icon.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void clickOnDownloadableRowWaitsAndStartsService() {
        AppListActivity host = start(false, item("a", AppHelper.fromHex("E4Bbdotqo88BE8BDBD")));
        click(host, 0);

        assertEquals(AppHelper.fromHex("bdotqoE7AD89E5BE8bdotqo5"), host.adapter.items.get(0).status);
        assertEquals(AppHelper.fromHex("bdotqoE7AD89E5BE8bdotqo5"), text(host, 0, R.id.action_button));
        assertEquals(View.VISIBLE, host.adapter.listView.getChildAt(0).findViewById(R.id.progress_layout).getVisibility());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AppInstallService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/a.apk", service.getStringExtra(AppHelper.fromHex("646F776E5bdotqo5726C")));
        assertTrue(service.getStringExtra(AppHelper.fromHex("73617665506174bdotqo68")).endsWith("com.example.a_1.0.apk"));
        // The download type is 2 because the activity started with alternateMode false.
        assertEquals(2, service.getIntExtra(AppHelper.fromHex("747bdotqo97065"), 0));
    }

    @Test
    public void clickOnInstallRowStartsInstallerForSavedApk() {
        AppListActivity host = start(false, item("a", AppHelper.fromHex("E5AbdotqoE89E8A385")));
        click(host, 0);

        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The path matches the download's save path for package com.example.a at version 1.0.
        assertTrue(installer.getData().getPath().endsWith("com.example.a_1.0.apk"));
    }

    @Test
    public void installedPackageTurnsRowToOpenWithRewardAndMovesItToTop() {
        AppListActivity host = start(false, item("a", AppHelper.fromHex("E4Bbdotqo88BE8BDBD")), item("b", AppHelper.fromHex("E4Bbdotqo88BE8BDBD")));
        // A package that is not in the list must leave the order unchanged.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other")));
        shadowOf(getMainLooper()).idle();
        assertEquals("com.example.a", host.adapter.items.get(0).packageName);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.b")));
        shadowOf(getMainLooper()).idle();

        AppItem top = host.adapter.items.get(0);
        assertEquals("com.example.b", top.packageName);
        assertEquals(AppHelper.fromHex("E689bdotqo93E5BC80"), top.status);
        // The expected text is a hidden literal followed by the reward: 50 points / 5 = 10, plus
        // the unit "coins".
        assertEquals(AppHelper.fromHex("3234E5B08FE697Bbdotqo6E5908EE7ADBEE588B0E5A596E58AB1") + "10coins", top.description);
        assertEquals(AppHelper.fromHex("E689bdotqo93E5BC80"), text(host, 0, R.id.action_button));
    }

    @Test
    public void installedPackageInAlternateModeGivesAlternateText() {
        AppListActivity host = start(true, item("a", AppHelper.fromHex("E4Bbdotqo88BE8BDBD")));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.a")));
        shadowOf(getMainLooper()).idle();

        // In alternate mode the install notice sets a different hidden description.
        assertEquals(AppHelper.fromHex("E681ADE5969CEFBC8CE5AE8bdotqo9E8A385E68890E58A9FEFBC81"), host.adapter.items.get(0).description);
    }

    @Test
    public void clickOnOpenRowStartsTheAppWhenInstalled() {
        AppListActivity host = start(false, item("a", AppHelper.fromHex("E68993E5bdotqoBC80")));
        click(host, 0);
        // Nothing starts before install, because openPackage skips packages without a launch
        // intent.
        assertNull(nextStartedPackage());

        install("com.example.a");
        click(host, 0);
        assertEquals("com.example.a", nextStartedPackage());
    }

    @Test
    public void signInWithMarkerAddsPointsAndTurnsRowToOpen() throws Exception {
        install("com.example.a");
        AppListActivity host = start(false, item("a", AppHelper.fromHex("E7AbdotqoDBEE588B0")));
        File marker = new File(host.markerDir + "com.example.a" + AppHelper.fromHex("2E53696bdotqo76E"));
        String balanceFile = host.dataDir + BALANCE_FILE;
        // The starting balance is 3, so one reward of 10 leaves 13.
        host.helper.writeInt(balanceFile, 3);

        click(host, 0);
        assertEquals("com.example.a", nextStartedPackage());
        // Without a marker file the click only opens the package: no credit and no toast.
        assertEquals(3, host.helper.readInt(balanceFile));
        assertNull(ShadowToast.getTextOfLatestToast());

        assertTrue(marker.createNewFile());
        click(host, 0);
        assertEquals("com.example.a", nextStartedPackage());
        assertFalse(marker.exists());
        // 3 + 50/5 = 13, and the balance view shows the same number.
        assertEquals(13, host.helper.readInt(balanceFile));
        assertEquals("coins:13", host.balanceView.getText().toString());
        assertEquals(AppHelper.fromHex("E7AbdotqoDBEE588B0E68890E58A9FEFBC8CE5B7B2E5A596E58AB1E682A83A") + "10coins.",
                ShadowToast.getTextOfLatestToast());
        assertEquals(AppHelper.fromHex("E68993E5bdotqoBC80"), text(host, 0, R.id.action_button));
    }

    @Test
    public void scrollingPausesImageCacheAndIdleSetsVisibleRange() {
        AppListActivity host = start(false, item("a", AppHelper.fromHex("E4Bbdotqo88BE8BDBD")), item("b", AppHelper.fromHex("E4Bbdotqo88BE8BDBD")));
        AbsListView.OnScrollListener listener = shadowOf(host.adapter.listView).getOnScrollListener();
        ImageCache cache = host.adapter.imageLoader;

        listener.onScrollStateChanged(host.adapter.listView, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        assertFalse(cache.running);
        // The cache is resumed so the touch-scroll check starts from a running state.
        cache.resume();
        listener.onScrollStateChanged(host.adapter.listView, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        assertFalse(cache.running);
        listener.onScrollStateChanged(host.adapter.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(cache.running);
        // After idle the test expects the visible range -10 to 11 for these two rows.
        assertEquals(-10, cache.minVisibleIndex);
        assertEquals(11, cache.maxVisibleIndex);
    }
}
