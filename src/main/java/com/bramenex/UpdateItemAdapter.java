/*
 * Binds the AppItem list to the rows of the ListView and starts each icon load through ImageCache.
 * Rows are recycled through an ItemViewHolder stored as the view's tag. Every bind tags the row's
 * views with item fields so DownloadReceiver can find them, and attaches a fresh
 * ActionClickListener. findItemByPackage is the lookup DownloadReceiver uses.
 */
package com.bramenex;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

final class UpdateItemAdapter extends BaseAdapter {

    final AppListActivity host;
    /**
     * Overwritten on every getView call, so it holds the views of the row bound last;
     * ActionClickListener writes through this field.
     */
    ItemViewHolder holder;
    final ArrayList<AppItem> items;
    final ListView listView;
    final ImageCache imageLoader;

    UpdateItemAdapter(AppListActivity host, ArrayList<AppItem> items, ListView listView) {
        this.host = host;
        this.items = items;
        this.listView = listView;
        // Icons are cached under the app's cache directory in "icons/".
        this.imageLoader = new ImageCache(host, host.getCacheDir() + "/icons/");
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when items move.
        return position;
    }

    /** The item with that package, its position set to its index; null when there is none. */
    AppItem findItemByPackage(String packageName) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).packageName.equals(packageName)) {
                // Writes the index into the item as a side effect, so callers can read the
                // position from the returned item.
                items.get(i).position = i;
                return items.get(i);
            }
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated only when there is none to recycle; otherwise the holder stored
        // in its tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(host).inflate(R.layout.update_item, parent, false);
            holder = new ItemViewHolder(this);
            holder.icon = convertView.findViewById(R.id.icon);
            holder.titleView = convertView.findViewById(R.id.title);
            holder.detailView = convertView.findViewById(R.id.detail);
            holder.messageView = convertView.findViewById(R.id.message);
            holder.actionButton = convertView.findViewById(R.id.action_button);
            holder.progressBar = convertView.findViewById(R.id.progress_bar);
            holder.buttonLayout = convertView.findViewById(R.id.button_layout);
            holder.progressLayout = convertView.findViewById(R.id.progress_layout);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        AppItem item = items.get(position);
        holder.titleView.setText(item.title);
        holder.detailView.setText(item.description);
        holder.messageView.setText(item.infoText);
        holder.actionButton.setText(item.status);
        holder.progressBar.setProgress(item.progress);
        holder.buttonLayout.setVisibility(item.actionVisibility);
        holder.progressLayout.setVisibility(item.progressVisibility);
        // DownloadReceiver finds the row's views by these tags.
        holder.buttonLayout.setTag(item.actionTag);
        // Description, package name, title and download URL serve as tags for the views, so they
        // must differ across rows, as AppItem requires.
        holder.progressLayout.setTag(item.description);
        holder.progressBar.setTag(item.packageName);
        holder.messageView.setTag(item.title);
        holder.actionButton.setTag(item.downloadUrl);
        // A new listener per bind captures this position and item, replacing the one from the
        // view's earlier binding.
        holder.actionButton.setOnClickListener(new ActionClickListener(this, item, position));
        final ImageView icon = holder.icon;
        // The callback sets the bitmap on the ImageView captured at bind time; a failed load
        // leaves whatever image the view already had.
        imageLoader.loadAsync(position, item.iconUrl, new ImageLoadCallback() {
            @Override
            public void onLoadFailed(Integer position) {
            }

            @Override
            public void onBitmapLoaded(Integer position, Bitmap bitmap) {
                icon.setImageBitmap(bitmap);
            }
        });
        return convertView;
    }
}
