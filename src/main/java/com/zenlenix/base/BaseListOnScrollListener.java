/*
 * A scroll listener that calls onLoadMore once the list comes to rest with its last adapter item
 * visible. isLoading blocks repeat calls until the subclass resets it with setLoading(false).
 * setLastPage(true) stops all further loads.
 */
package com.zenlenix.base;

import android.widget.AbsListView;

/**
 * description:listview滚动监听
 */
public abstract class BaseListOnScrollListener implements AbsListView.OnScrollListener {
    private int lastItemIndex;// 当前ListView中最后一个Item的索引
    private boolean isLoading = false;
    private boolean isLastPage = false;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // For example, with firstVisibleItem 10 and visibleItemCount 5, the last visible index is
        // 14.
        this.lastItemIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            return;
        }
        // With an adapter count of 15, an index of 14 passes this check. Any other index, a load
        // in progress or the last page returns early.
        if ((this.lastItemIndex != (view.getAdapter().getCount() - 1)) || isLoading || isLastPage) {
            return;
        }
        // Set before onLoadMore is called, so another idle event during the load cannot start a
        // second one.
        isLoading = true;
        // 加载更多数据
        onLoadMore();
    }

    public abstract void onLoadMore();

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    public void setLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }
}
