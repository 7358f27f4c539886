/*
 * Holds the mutable state of one list row, which ActionClickListener, DownloadReceiver and getView
 * all read and write. It is Serializable because AppListActivity receives the list as an Intent
 * extra.
 */
package com.bramenex;

import android.view.View;

import java.io.Serializable;
import java.util.UUID;

/**
 * One app of the list. Its title, description, package name and download address also tag the
 * row's views, so they differ from each other and from other items'.
 */
final class AppItem implements Serializable {

    /**
     * This default equals the first status ActionClickListener treats as a download trigger.
     */
    String status = AppHelper.fromHex("E4Bbdotqo88BE8BDBD");
    int actionVisibility = View.VISIBLE;
    int progressVisibility = View.GONE;
    int extraVisibility = View.VISIBLE;
    String infoText;
    String description;
    String downloadUrl;
    String iconUrl;
    int points;
    int option;
    int kind;
    String title;
    String packageName;
    String version;
    /**
     * Stays -1 until findItemByPackage sets the item's index.
     */
    int position = -1;
    /**
     * Random for each item, so it tags the row's button layout uniquely.
     */
    String actionTag = UUID.randomUUID().toString();
    int progress;
}
