/*
 * Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview), which no registry serves: a small
 * working replacement holding only what this app calls. A RecyclerView that calls
 * LoadingListener.onRefresh when it is pulled down past a threshold while at its top and released
 * (pull refresh enabled), and onLoadMore when scrolling up brings its last item into view
 * (loading more enabled, not already loading, not marked as having no more). The progress styles
 * are kept but nothing is drawn.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    private float downY = -1;
    private boolean pulled;
    private final int threshold;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        threshold = (int) (48 * context.getResources().getDisplayMetrics().density);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy <= 0 || loadingListener == null || !loadingMoreEnabled || loadingMore || refreshing || noMore) {
                    return;
                }
                LayoutManager manager = getLayoutManager();
                if (manager instanceof LinearLayoutManager
                        && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                    loadingMore = true;
                    loadingListener.onLoadMore();
                }
            }
        });
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        this.loadingMoreEnabled = enabled;
    }

    public void setRefreshProgressStyle(int style) {
        this.refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        this.loadingMoreProgressStyle = style;
    }

    /** Ends a refresh; the list is new, so it may have more again. */
    public void refreshComplete() {
        refreshing = false;
        noMore = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    /** With true, scrolling to the end no longer asks for more until the next refresh. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && !canScrollVertically(-1) && ev.getY() - downY > threshold) {
                    pulled = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulled && pullRefreshEnabled && loadingListener != null && !refreshing && !loadingMore) {
                    refreshing = true;
                    loadingListener.onRefresh();
                }
                downY = -1;
                pulled = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                pulled = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
