/*
 * A fragment base that owns the paging listener and releases it when the fragment's view is torn
 * down.
 */
package com.zenlenix.base;

public class BaseCommonListFragment extends BaseFragment
{
    
    /**
     * 分页加载
     */
    public CommonListOnLoadListener<? extends BaseListViewAdapter, Page<?>> mCommonListOnLoadListener;

    
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (this.mCommonListOnLoadListener != null)
        {
            this.mCommonListOnLoadListener.release();
            // Clearing the field after release means a later onDestroyView skips the release.
            this.mCommonListOnLoadListener = null;
        }
    }
}
