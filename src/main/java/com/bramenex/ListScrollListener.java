/*
 * Pauses the adapter's image loader while the list is dragged or flung. Once scrolling stops, it
 * gives the loader the visible row range widened by ten on each side and resumes it.
 */
package com.bramenex;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {

    final UpdateItemAdapter adapter;

    ListScrollListener(UpdateItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                adapter.imageLoader.pause();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                int visibleStart = adapter.host.adapter.listView.getFirstVisiblePosition();
                int visibleEnd = adapter.host.adapter.listView.getLastVisiblePosition();
                // The end is clamped to getCount() - 1; the start is not clamped, so a first
                // visible position of 3 passes -7 to setVisibleRange.
                if (visibleEnd >= adapter.getCount()) {
                    visibleEnd = adapter.getCount() - 1;
                }
                // Load a margin of ten items around the visible range.
                adapter.imageLoader.setVisibleRange(visibleStart - 10, visibleEnd + 10);
                adapter.imageLoader.resume();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                adapter.imageLoader.pause();
                break;
        }
    }
}
