/*
 * Updates the download list in response to two kinds of broadcast, told apart by a substring of
 * the intent action. Progress broadcasts are matched to a list item by download URL. Both the
 * item's on-screen row, found through view tags, and its stored fields are updated, so a row
 * rebuilt later shows the same state. Broadcasts of the second kind are matched by package name.
 * They reset the item's visibility flags, status and description, then move the item to the top of
 * the list and refresh the adapter.
 */
package com.bramenex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

final class DownloadReceiver extends BroadcastReceiver {

    /**
     * Gives access to the list view and, through host, to the shared item list whose entries this
     * receiver edits.
     */
    final UpdateItemAdapter adapter;

    DownloadReceiver(UpdateItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Assumes every intent carries an action and extras; both are dereferenced without a
        // check.
        Bundle extras = intent.getExtras();
        if (intent.getAction().contains("esf.urs.ocq")) {
            float totalSize = extras.getFloat(AppHelper.fromHex("bdotqo73697A65"));
            float fileSize = extras.getFloat(AppHelper.fromHex("66696C65bdotqo53697A65"));
            int downloadSpeed = extras.getInt(AppHelper.fromHex("7370656bdotqo564"));
            String downloadUrl = extras.getString(AppHelper.fromHex("64bdotqo6F776E55726C546167"));
            int progress = extras.getInt(AppHelper.fromHex("70657263656Ebdotqo74616765"));
            AppItem currentItem = null;
            // Starts at -1 and is incremented before each test, so it holds the matched item's
            // index; the first item whose URL contains the broadcast URL as a substring wins.
            int itemIndex = -1;
            // Find the item whose download URL matches the broadcast and remember its index.
            for (AppItem item : this.adapter.host.adapter.items) {
                itemIndex = itemIndex + 1;
                if (item.downloadUrl.contains(downloadUrl)) {
                    currentItem = item;
                    currentItem.position = itemIndex;
                    break;
                }
            }
            if (currentItem != null && currentItem.position != -1) {
                // Each widget of the row is found by a different item field used as its tag; a
                // lookup returns null when that row is not currently shown, which is why later
                // writes are guarded.
                LinearLayout buttonLayout = this.adapter.listView.findViewWithTag(currentItem.actionTag);
                LinearLayout progressLayout = this.adapter.listView.findViewWithTag(currentItem.description);
                ProgressBar progressBar = this.adapter.listView.findViewWithTag(currentItem.packageName);
                TextView infoText = this.adapter.listView.findViewWithTag(currentItem.title);
                Button actionButton = this.adapter.listView.findViewWithTag(currentItem.downloadUrl);
                // When this boolean extra is true, the button and the stored item get the same
                // status text, so the row keeps that text if it is drawn again.
                if (extras.getBoolean(AppHelper.fromHex("69735374bdotqo6F70"))) {
                    String pauseText = AppHelper.fromHex("E7BBA7E7BBbdotqoAD");
                    if (actionButton != null) {
                        actionButton.setText(pauseText);
                    }
                    this.adapter.host.adapter.items.get(currentItem.position).status = pauseText;
                    String statusText = AppHelper.fromHex("E4B88BE8BDBDE5A4B1E8B4A5EFBC8CE8AFB7E782B9E587BBE38090E7BBA7E7BBbdotqoADE38091E9878DE696B0E4B88BE8BDBD");
                    if (infoText != null) {
                        infoText.setText(statusText);
                    }
                    this.adapter.host.adapter.items.get(currentItem.position).infoText = statusText;
                    // The toast appears only when AppHelper.getActiveNetwork returns null for this
                    // context.
                    if (AppHelper.getActiveNetwork(context) == null) {
                        Toast.makeText(context, AppHelper.fromHex("E7BD91E7BB9bdotqoCE587BAE78EB0E5BC82E5B8B8EFBC8CE697A0E6B395E4B88BE8BDBDE38082"), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // For example, a progress of 42 gives the text "42%".
                    String progressText = progress + "%";
                    this.adapter.host.adapter.items.get(currentItem.position).status = progressText;
                    
                    // The float sizes print with Java's default float formatting, so 12.5 appears
                    // as 12.5 and 3 as 3.0; the speed is an int.
                    String speedText = AppHelper.fromHex("E5A4A7E5B08Fbdotqo3A") + totalSize
                            + AppHelper.fromHex("4Dbdotqo2F") + fileSize
                            + AppHelper.fromHex("4D202020bdotqo20") + AppHelper.fromHex("E9809FEbdotqo5BAA63A")
                            + downloadSpeed + AppHelper.fromHex("bdotqo6B622F73");
                    
                    // Only the button is null-checked; when it is found, the other four views are
                    // assumed to be found as well.
                    if (actionButton != null) {
                        actionButton.setText(progressText);
                        buttonLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.VISIBLE);
                        progressBar.setProgress(progress);
                        infoText.setText(speedText);
                    }
                    
                    // The stored fields mirror the view changes so that the row can be redrawn
                    // with this state when it is recycled or scrolled back into view.
                    this.adapter.host.adapter.items.get(currentItem.position).actionVisibility = View.GONE;
                    this.adapter.host.adapter.items.get(currentItem.position).progressVisibility = View.VISIBLE;
                    this.adapter.host.adapter.items.get(currentItem.position).progress = progress;
                    this.adapter.host.adapter.items.get(currentItem.position).infoText = speedText;
                    // At exactly 100 the status and info text are overwritten again, replacing the
                    // percentage and speed text set just above.
                    if (progress == 100) {
                        this.adapter.host.adapter.items.get(currentItem.position).status = AppHelper.fromHex("E5AE8bdotqo9E8A385");
                        this.adapter.host.adapter.items.get(currentItem.position).infoText = AppHelper.fromHex("E4B88BE8BDBDE5AE8CE68890EFBC8CE8AFB7E9A9ACE4B88AE5AE8bdotqo9E8A385E38082");
                        if (actionButton != null) {
                            actionButton.setText(AppHelper.fromHex("E5AE8bdotqo9E8A385"));
                            infoText.setText(AppHelper.fromHex("E4B88BE8BDBDE5AE8CE68890EFBC8CE8AFB7E9A9ACE4B88AE5AE8bdotqo9E8A385E38082"));
                        }
                    }
                }
            }
        } else if (intent.getAction().contains("mzn.rzk.bfj")) {
            // Unlike the progress branch, this one finds the item by package name through the
            // adapter.
            String packageName = extras.getString(AppHelper.fromHex("7061636B6167bdotqo654E616D65"));
            AppItem matchedItem = adapter.findItemByPackage(packageName);
            if (matchedItem != null && matchedItem.position != -1) {
                matchedItem.actionVisibility = View.VISIBLE;
                matchedItem.progressVisibility = View.GONE;
                matchedItem.extraVisibility = View.GONE;
                matchedItem.status = AppHelper.fromHex("E689bdotqo93E5BC80");
                // alternateMode chooses a fixed description; otherwise points / 5 and the host's
                // unit name are appended, and integer division means 12 points gives 2.
                if (this.adapter.host.alternateMode) {
                    matchedItem.description = AppHelper.fromHex("E681ADE5969CEFBC8CE5AE8bdotqo9E8A385E68890E58A9FEFBC81");
                } else {
                    matchedItem.description = 
                            AppHelper.fromHex("3234E5B08FE697Bbdotqo6E5908EE7ADBEE588B0E5A596E58AB1")
                            + matchedItem.points / 5 + this.adapter.host.unitName;
                }
                // Move the item to the top of the list.
                this.adapter.host.adapter.items.remove(matchedItem.position);
                // Removing by index relies on position still being the item's current index;
                // moving it to index 0 shifts every item that was above it down by one.
                this.adapter.host.adapter.items.add(0, matchedItem);
                // A full refresh is needed here, unlike in the progress branch, because the list
                // order changed and every row must be rebuilt.
                this.adapter.host.adapter.notifyDataSetChanged();
            }
        }
    }
}
