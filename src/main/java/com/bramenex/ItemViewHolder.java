/*
 * Holds the views of one list row so they can be set again without repeated lookups; the adapter
 * field links the holder to the UpdateItemAdapter it was built with.
 */
package com.bramenex;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ItemViewHolder {

    final UpdateItemAdapter adapter;
    ImageView icon;
    TextView detailView;
    TextView sizeView;
    TextView timeView;
    TextView progressView;
    TextView statusView;
    TextView titleView;
    TextView messageView;
    Button actionButton;
    ProgressBar progressBar;
    LinearLayout buttonLayout;
    LinearLayout progressLayout;

    ItemViewHolder(UpdateItemAdapter adapter) {
        this.adapter = adapter;
    }
}
