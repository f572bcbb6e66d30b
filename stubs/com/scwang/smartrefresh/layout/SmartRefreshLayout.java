/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which is not served: a
 * support SwipeRefreshLayout around one RecyclerView. Pulling down calls onRefresh (unless
 * disabled); when the list's last row comes fully into view by scrolling (of the list or of a
 * scroll view around this layout), onLoadMore is called once until finishLoadMore().
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private OnRefreshLoadMoreListener listener;
    private boolean loadingMore;
    private RecyclerView list;
    /** Top of this view in the window at the last layout or scroll; less means scrolled down. */
    private int windowTop;
    private final int[] location = new int[2];
    private final Rect visible = new Rect();

    private final RecyclerView.OnScrollListener listScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) {
                checkLoadMore();
            }
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener windowScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            getLocationInWindow(location);
            boolean movedUp = location[1] < windowTop;
            windowTop = location[1];
            if (movedUp) {
                checkLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh(SmartRefreshLayout.this);
                } else {
                    setRefreshing(false);
                }
            }
        });
    }

    /** No footer is drawn, so there is nothing to follow. */
    public void setEnableFooterFollowWhenNoMoreData(boolean enabled) {
    }

    /** Turns pull-down off; load-more stays on. */
    public void setEnableRefresh(boolean enabled) {
        setEnabled(enabled);
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    private void checkLoadMore() {
        if (listener == null || loadingMore || isRefreshing() || list == null || !isShown()) {
            return;
        }
        RecyclerView.Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0 || list.canScrollVertically(1)) {
            return;
        }
        // The bottom edge must be on screen, not clipped by a scroll view around this layout.
        if (!getLocalVisibleRect(visible) || visible.bottom < getHeight()) {
            return;
        }
        loadingMore = true;
        listener.onLoadMore(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                list = (RecyclerView) child;
                list.addOnScrollListener(listScrollListener);
                break;
            }
        }
        getViewTreeObserver().addOnScrollChangedListener(windowScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(windowScrollListener);
        if (list != null) {
            list.removeOnScrollListener(listScrollListener);
            list = null;
        }
        super.onDetachedFromWindow();
    }

    /** With wrap_content (as inside a scroll view) it is as tall as its list. */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View target = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                target = getChildAt(i);
            }
        }
        if (target != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            target.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(target.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getLocationInWindow(location);
        windowTop = location[1];
    }
}
