/*
 * The screen that shows the app list and the points balance. onCreate reads the extras, shows the
 * stored balance and builds the adapter and scroll listener. It then registers two receivers:
 * DownloadReceiver for the service's reports and the install notices, and a system receiver for
 * PACKAGE_ADDED that passes the package name on. Both receivers are unregistered in onDestroy.
 * Fields are package-visible because the adapter and the listeners reach them through host.
 */
package com.bramenex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The app list. Its starting Intent gives the items ("items", an ArrayList of AppItem), the unit
 * of the points ("unitName") and the alternate mode ("alternateMode").
 */
public final class AppListActivity extends Activity {

    Context context;
    boolean alternateMode;
    UpdateItemAdapter adapter;
    final AppHelper helper = new AppHelper();
    String markerDir;
    String dataDir;
    String unitName;
    TextView balanceView;
    private DownloadReceiver downloadReceiver;

    /** Tells DownloadReceiver of each package that the system reports installed. */
    private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The system's package URI "package:com.example.b" gives "com.example.b" as its
            // scheme-specific part. That name is rebroadcast under the second action
            // DownloadReceiver listens for.
            Intent installed = new Intent("mzn.rzk.bfj");
            installed.putExtra(AppHelper.fromHex("7061636B6167bdotqo654E616D65"), intent.getData().getSchemeSpecificPart());
            context.sendBroadcast(installed);
        }
    };

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_list);
        context = this;
        Intent intent = getIntent();
        unitName = intent.getStringExtra("unitName");
        alternateMode = intent.getBooleanExtra("alternateMode", false);
        // markerDir ends with "/" but dataDir does not, so the hidden balance file name is
        // appended to dataDir as it stands.
        markerDir = getFilesDir() + "/";
        dataDir = getFilesDir().getPath();
        balanceView = findViewById(R.id.balance);
        // A missing balance file shows 0, because readInt returns 0 on IOException.
        balanceView.setText(unitName + ":" + helper.readInt(dataDir + AppHelper.fromHex("2bdotqoF6665656C696E672E6A")));
        ListView listView = findViewById(R.id.list);
        // The adapter keeps this list itself, so items changed through the adapter are the ones
        // this activity received.
        adapter = new UpdateItemAdapter(this, (ArrayList<AppItem>) intent.getSerializableExtra("items"), listView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ListScrollListener(adapter));
        downloadReceiver = new DownloadReceiver(adapter);
        IntentFilter filter = new IntentFilter("esf.urs.ocq");
        filter.addAction("mzn.rzk.bfj");
        // Both of these actions come from this app only, so the receiver is not exported.
        registerReceiver(downloadReceiver, filter, RECEIVER_NOT_EXPORTED);
        IntentFilter added = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        added.addDataScheme("package");
        // PACKAGE_ADDED is sent by the system, so this receiver is exported and filtered by the
        // "package" scheme.
        registerReceiver(packageReceiver, added, RECEIVER_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(downloadReceiver);
        unregisterReceiver(packageReceiver);
        super.onDestroy();
    }
}
