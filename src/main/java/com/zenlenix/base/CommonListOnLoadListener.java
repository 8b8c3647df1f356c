/*
 * Drives a paged ListView inside a shared layout template. It finds the swipe-refresh wrapper, the
 * list and a status panel by id, adds a text footer, and loads pages through the supplied
 * GetDataFunction. refresh, the retry button and pull-to-refresh all reset pageNo to 1 and call
 * onLoadMore, which overrides the scroll base class's hook. Each reply updates the status panel
 * and the footer, replaces the adapter's rows on page 1 or appends them on later pages, then
 * advances pageNo. release drops the views and the adapter and sets a flag that onNext and onError
 * check before touching anything.
 */
package com.zenlenix.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlenix.R;
import com.zenlenix.utils.Utils;
import com.zenlenix.view.SwipeRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * A is the adapter whose list is replaced or extended. P is the page type the Observable emits,
 * read for its list and its getLast.
 */
public class CommonListOnLoadListener<A extends BaseListViewAdapter, P extends Page> extends BaseListOnScrollListener {
    public ListView mListView;                                          //列表控件
    public LinearLayout layoutLoadingStatus;                            //列表状态布局
    public ViewGroup listLayout;                                        //列表所有东西
    /**
     * Next page to request, starting at 1. A value of 1 also marks a first load or a refresh in
     * every status decision below, and onNext raises it by one after each page it applies.
     */
    public int pageNo = 1;                                              //当前页码
    private TextView mFootView;                                         //底部提示
    private Animation mAnimator;                                        //提示动画
    public ImageView imgStatus;                                         //提示图片
    public TextView txtTips;                                            //提示文字
    public TextView txtRetryBtn;                                        //重试按钮
    public SwipeRefreshLayout swipeRefreshLayout;                       //刷新控件
    private A mAdapter;                                                 //列表适配器
    private final Context mContext;
    public GetDataFunction getDataFunction;                  //列表数据请求函数
    /**
     * Stays false until release. Once true, onNext and onError return before they touch the nulled
     * views or adapter.
     */
    private boolean isRelease = false;

    /**
     * 获取数据
     *
     * @param pageNo 页码
     */
    public interface GetDataFunction {
        /**
         * Whatever this Observable emits is handled as a P page by the Observer in onLoadMore.
         */
        Observable get(int pageNo);
    }

    /**
     * Views are looked up under listLayout, so the template ids must sit inside it. The
     * constructor throws if the wrapper, the list or the panel is missing, or if the panel lacks
     * its image, tip or retry view.
     */
    public CommonListOnLoadListener(A adapter, ViewGroup listLayout, GetDataFunction function) throws RuntimeException {
        getDataFunction = function;
        mAdapter = adapter;
        this.listLayout = listLayout;
        //获取组件布局
        swipeRefreshLayout = listLayout.findViewById(R.id.layout_swipe_refresh_common_recycler);
        mListView = listLayout.findViewById(R.id.list_view);
        layoutLoadingStatus = listLayout.findViewById(R.id.layout_loading_status);
        if (swipeRefreshLayout == null || mListView == null || layoutLoadingStatus == null) {
            throw new RuntimeException("List layout 缺少布局，请检查通用模板");
        }
        //组件布局
        imgStatus = layoutLoadingStatus.findViewById(R.id.img_status);
        txtTips = layoutLoadingStatus.findViewById(R.id.txt_tips);
        txtRetryBtn = layoutLoadingStatus.findViewById(R.id.txt_retry_btn);
        // The retry button reruns the first-page load through refresh.
        txtRetryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        if (imgStatus == null || txtTips == null || txtRetryBtn == null) {
            throw new RuntimeException("layoutLoadingStatus 缺少子控件，请检查通用模板");
        }
        //设置下拉刷新控件
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        //获取上下文和Resource
        mContext = listLayout.getContext();
        Resources resources = mContext.getResources();
        //动态创建一个加载View，用于加载成功后的加载中......，加载失败的加载失败
        mFootView = new TextView(mContext);
        mFootView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFootView.setGravity(Gravity.CENTER_HORIZONTAL);
        // The padding is in raw pixels, 50 on each side; setTextSize(14) is in sp.
        mFootView.setPadding(50, 50, 50, 50);
        mFootView.setTextSize(14);
        mFootView.setTextColor(resources.getColor(R.color.text_a));
        mFootView.setText("");
        // The footer is not selectable (false), and it is added before setAdapter so the ListView
        // wraps the adapter with it. Its text is reused as the loading, failed and no-more mark
        // under the list.
        mListView.addFooterView(mFootView, null, false);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);//监听滚动事件
    }

    /**
     * 刷新方法
     */
    public void refresh() {
        // Clearing the footer first keeps an old "no more" or "failed" mark from showing during
        // the reload.
        mFootView.setText("");
        pageNo = 1;
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        // On page 1 with no network, no request is made: the network panel shows and the pull
        // spinner stops. Later pages skip this check and go straight to the request.
        if (pageNo == 1 && !Utils.isNetworkAvailable(mContext)) {//如果页码为1且网络不可用
            setStatusNetworkException();
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Captures the page this request is for. Example: page 3 is in flight, the user pulls to
        // refresh and pageNo becomes 1, so the page 3 reply sees 3 != 1 and is ignored.
        final int requestedPageNo = pageNo;
        getDataFunction.get(pageNo).subscribe(new Observer<P>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The full-panel spinner shows only on page 1 with an empty adapter. A
                // pull-to-refresh over rows already shown puts "加载中..." in the footer instead.
                if (pageNo == 1 && mAdapter.getList().size() == 0) {//如果是第一次或者刷新则加载中效果
                    setStatusLoading();
                } else {
                    //底部显示加载中
                    mFootView.setText("加载中...");
                }
            }

            @Override
            public void onNext(P page) {
                // A reply to a page asked for before a refresh is dropped.
                if (isRelease || requestedPageNo != pageNo) return;
                // Stops the rotation that setStatusLoading started before the panel is hidden.
                if (mAnimator != null) {//取消动画
                    imgStatus.clearAnimation();
                    mAnimator.cancel();
                }
                mAnimator = null;
                // The panel is hidden first, so only the empty branch below brings it back.
                layoutLoadingStatus.setVisibility(View.GONE);
                // An empty result counts as "no data" only on page 1. An empty later page takes
                // the success branch and appends nothing.
                if (pageNo == 1 && page.getList().size() == 0) {//如果第一页返回数据为空
                    setStatusEmpty();
                    mListView.setVisibility(View.GONE);
                } else {
                    setStatusSuccess();
                    mListView.setVisibility(View.VISIBLE);
                }
                if (pageNo == 1) {//如果页码为1，则第一次或者刷新，则直接替换数据，若不为1则添加数据
                    // The pull spinner is stopped here only for page-1 replies.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    mAdapter.setList(page.getList());
                } else {
                    mAdapter.addList(page.getList());
                }
                //是否为最后一页
                if (pageNo < page.getLast()) {//设置上拉加载更多
                    setLastPage(false);
                } else {//是最后一页则不加载更多，并显示没有更多的提示
                    setLastPage(true);
                    mFootView.setText("一   已经没有啦   一");
                }
                // The increment comes after the rows are applied, so the next onLoadMore asks for
                // the following page. It also runs on the last page.
                pageNo++;//页码增加
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // The trace is printed even after release, before the flag is checked.
                e.printStackTrace();
                if (isRelease) return;
                if (mAnimator != null) {
                    imgStatus.clearAnimation();
                    mAnimator.cancel();
                }
                mAnimator = null;
                // A page-1 failure hides the list and shows the retry panel. A later-page failure
                // keeps the list and only marks the footer. Since pageNo was not raised, the next
                // load asks for the same page again.
                if (pageNo == 1) {//如果页码为1，则直接显示加载失败提示
                    setStatusLoadError();
                    if (mListView != null) mListView.setVisibility(View.GONE);
                }
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (mFootView != null) mFootView.setText("加载失败");
                // Rx calls either onError or onComplete, not both, so each path calls
                // setLoading(false) once.
                setLoading(false);
            }

            @Override
            public void onComplete() {
                setLoading(false);
            }
        });
    }

    /**
     * 设置无数据
     */
    public void setStatusEmpty() {
        // Each status setter returns silently when any of its views is null.
        if (layoutLoadingStatus == null
                || imgStatus == null
                || txtTips == null
                || txtRetryBtn == null) {
            return;
        }
        layoutLoadingStatus.setVisibility(View.VISIBLE);
        imgStatus.setImageResource(R.drawable.not_data);
        txtTips.setText("暂无数据");
        txtRetryBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置加载成功
     */
    public void setStatusSuccess() {
        if (layoutLoadingStatus == null) {
            return;
        }
        layoutLoadingStatus.setVisibility(View.GONE);
    }

    /**
     * 加载失败
     */
    public void setStatusLoadError() {
        if (layoutLoadingStatus == null
                || imgStatus == null
                || txtTips == null
                || txtRetryBtn == null) {
            return;
        }
        layoutLoadingStatus.setVisibility(View.VISIBLE);
        imgStatus.setImageResource(R.drawable.not_data);
        // Uses the same image as the empty state, but the retry button is made visible.
        txtTips.setText("遇到了错误，请重试");
        txtRetryBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 加载中...
     */
    public void setStatusLoading() {
        if (layoutLoadingStatus == null
                || imgStatus == null
                || txtTips == null
                || txtRetryBtn == null) {
            return;
        }
        layoutLoadingStatus.setVisibility(View.VISIBLE);
        imgStatus.setImageResource(R.drawable.loading_gif);
        txtTips.setText("数据加载中......");
        txtRetryBtn.setVisibility(View.INVISIBLE);
        //设置动画
        mAnimator = new RotateAnimation(0, 359,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // One full turn every 1500 ms around the image centre, at constant speed, repeating until
        // onNext or onError cancels it.
        LinearInterpolator lin = new LinearInterpolator();
        mAnimator.setInterpolator(lin);
        mAnimator.setDuration(1500); //设置动画持续周期
        mAnimator.setRepeatCount(Animation.INFINITE); //设置重复次数
        mAnimator.setFillAfter(true); //动画执行完后是否停留在执行完的状态
        imgStatus.setAnimation(mAnimator);
    }

    /**
     * 网络异常
     */
    public void setStatusNetworkException() {
        // The retry button stays hidden here, leaving pull-to-refresh or a call to refresh to try
        // again.
        if (layoutLoadingStatus == null
                || imgStatus == null
                || txtTips == null
                || txtRetryBtn == null) {
            return;
        }
        layoutLoadingStatus.setVisibility(View.VISIBLE);
        imgStatus.setImageResource(R.drawable.no_network);
        txtTips.setText("没有网络，数据失联中");
        txtRetryBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Only these fields are nulled. swipeRefreshLayout, imgStatus, txtTips and txtRetryBtn
        // keep their references.
        if (mListView != null) {
            mListView = null;
        }
        if (mAdapter != null) {
            mAdapter = null;
        }
        if (layoutLoadingStatus != null) {
            layoutLoadingStatus = null;
        }
        if (getDataFunction != null) {
            getDataFunction = null;
        }
        if (mFootView != null) {
            mFootView = null;
        }
        if (listLayout != null) {
            // removeAllViews detaches the whole template from its container before the reference
            // is dropped.
            listLayout.removeAllViews();
            listLayout = null;
        }
        isRelease = true;
    }

    /**
     * 设置刷新
     *
     * @param can 是否可以刷新
     */
    public void setCanRefresh(boolean can) {
        // Turns only the pull gesture on or off. The retry button and direct calls to refresh
        // still load.
        swipeRefreshLayout.setEnabled(can);
    }
}
