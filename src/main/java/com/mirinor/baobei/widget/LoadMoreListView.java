/*
 * ListView that registers itself as its own scroll listener and calls onLoadingMore when scrolling
 * stops with the last row in view. Because the listener is set in the constructor, calling
 * setOnScrollListener elsewhere replaces it and stops load-more.
 */
package com.mirinor.baobei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that asks for more rows when it is scrolled to its last row.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Callback that fetches the next page.
     */
    public interface OnRefreshListener {
        void onLoadingMore();
    }

    private OnRefreshListener onRefreshListener;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this registration, onScrollStateChanged is never called.
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With 20 rows, this fires when scrolling goes idle and the last visible position is 19.
        // An empty list never fires. It fires again on every stop at the bottom, so callers must
        // ignore repeats while a load is still running.
        if (scrollState == SCROLL_STATE_IDLE && onRefreshListener != null
                && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
            onRefreshListener.onLoadingMore();
        }
    }

    /**
     * Left empty on purpose: only the idle state is used.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
