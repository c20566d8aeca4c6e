/*
 * Only the DataHelper knows how to fetch and parse data. This view keeps the page number, drives
 * SmartRefreshLayout and switches between the list, empty and failure views. Set the helper, and
 * either the adapter or a helper that returns one, before initData, since each refresh reads them.
 * mPageCount is shared by refresh and load-more: refresh sets it to 1, and load-more raises it
 * before asking and lowers it again on an empty or failed page.
 */
package com.pelbelia.common.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelbelia.common.R;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Collections;
import java.util.List;

/**
 * A paged list: a RecyclerView inside a pull-to-refresh layout. Its DataHelper loads a page and
 * parses it; a refresh loads page 1 and replaces the rows, loading more adds the next page. An
 * empty page 1 shows the empty layout, an empty later page ends loading more, and a failed refresh
 * shows the failure view with a retry button.
 */
public class CommonRefreshView extends FrameLayout implements OnRefreshListener, OnLoadMoreListener {
    private final SmartRefreshLayout mSmartRefreshLayout;
    private final RecyclerView mRecyclerView;
    private final FrameLayout mEmptyContainer;
    private final View mFailure;
    private final TextView mFailureTitle;
    private final TextView mFailureTip;
    private DataHelper mDataHelper;
    private RefreshAdapter mAdapter;
    private int mPageCount = 1;

    public CommonRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this view as parent, so the children found below belong to view_refresh.
        LayoutInflater.from(context).inflate(R.layout.view_refresh, this, true);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh);
        mRecyclerView = findViewById(R.id.recycler_refresh);
        mEmptyContainer = findViewById(R.id.no_data_container);
        mFailure = findViewById(R.id.load_failure);
        mFailureTitle = findViewById(R.id.tv_failure_title);
        mFailureTip = findViewById(R.id.tv_failure_tip);
        // Retry runs a full refresh through autoRefresh, which lands in onRefresh.
        findViewById(R.id.btn_reload).setOnClickListener(v -> initData());
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Load-more starts when the user scrolls down and the list can move no further
                // down, not only on a pull.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    mSmartRefreshLayout.autoLoadMore();
                }
            }
        });
    }

    public <T> void setDataHelper(DataHelper<T> dataHelper) {
        mDataHelper = dataHelper;
    }

    public void setEmptyLayoutId(int layoutId) {
        // Replaces any earlier empty layout.
        mEmptyContainer.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, mEmptyContainer, true);
    }

    public void setClassicsHeaderAccentColor(int color) {
        mSmartRefreshLayout.setAccentColor(color);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setItemDecoration(RecyclerView.ItemDecoration decoration) {
        // Each call adds another decoration; earlier ones remain.
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setRecyclerViewAdapter(RefreshAdapter adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }

    public void setRecyclerViewBackground(int color) {
        mRecyclerView.setBackgroundColor(color);
    }

    public SmartRefreshLayout getmSmartRefreshLayout() {
        return mSmartRefreshLayout;
    }

    public int getPageCount() {
        return mPageCount;
    }

    /**
     * Overwrites the page number that the next load-more increments.
     */
    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
    }

    /** Loads page 1, showing the refresh header while it loads. */
    public void initData() {
        // autoRefresh shows the header and, through the listener, calls onRefresh.
        mSmartRefreshLayout.autoRefresh();
    }

    public void showEmpty() {
        mFailure.setVisibility(GONE);
        mEmptyContainer.setVisibility(VISIBLE);
    }

    public void showFailureDetail(String title, String tip) {
        mFailureTitle.setText(title);
        mFailureTip.setText(tip);
        mEmptyContainer.setVisibility(GONE);
        mFailure.setVisibility(VISIBLE);
    }

    private void showList() {
        mEmptyContainer.setVisibility(GONE);
        mFailure.setVisibility(GONE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (mDataHelper == null) {
            // With no helper, the header is closed and nothing loads.
            mSmartRefreshLayout.finishRefresh();
            return;
        }
        if (mAdapter == null) {
            // The adapter is taken from the helper only if none was set, so setRecyclerViewAdapter
            // wins.
            RefreshAdapter adapter = mDataHelper.getAdapter();
            if (adapter != null) {
                setRecyclerViewAdapter(adapter);
            }
        }
        // Reset before the request, so a later load-more asks for page 2.
        mPageCount = 1;
        mDataHelper.loadData(1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code shows the server's msg and counts as a failure.
                if (code != 0) {
                    ToastUtil.show(msg);
                    refreshFailed();
                    return;
                }
                // Unlike load-more, page 1 passes even an empty info to processData.
                List list = mDataHelper.processData(info);
                mSmartRefreshLayout.finishRefresh();
                if (list == null || list.isEmpty()) {
                    if (mAdapter != null) {
                        mAdapter.clearData();
                    }
                    showEmpty();
                    // An empty page 1 also ends load-more, since there is nothing to follow.
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    showList();
                    if (mAdapter != null) {
                        mAdapter.refreshData(list);
                    }
                }
                // A null list is reported with count 0.
                mDataHelper.onRefreshSuccess(list, list == null ? 0 : list.size());
            }

            @Override
            public void onError() {
                refreshFailed();
            }
        });
    }

    private void refreshFailed() {
        mSmartRefreshLayout.finishRefresh();
        // Rows already on screen stay, and the failure view is shown only when there are no rows.
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            showFailureDetail(getContext().getString(R.string.load_failure), getContext().getString(R.string.load_failure_tip));
        }
        mDataHelper.onRefreshFailure();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (mDataHelper == null) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        // Raised before the request. For example, after page 2 this asks for page 3, and an empty
        // or failed page 3 puts it back to 2, so the next try asks for page 3 again.
        mPageCount++;
        mDataHelper.loadData(mPageCount, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    ToastUtil.show(msg);
                    loadMoreFailed();
                    return;
                }
                // An empty later page never reaches processData, so the rows shown stay.
                List list = info.length == 0 ? Collections.emptyList() : mDataHelper.processData(info);
                if (list == null || list.isEmpty()) {
                    mPageCount--;
                    // An empty page marks the end, so the footer stops loading more.
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mSmartRefreshLayout.finishLoadMore();
                    if (mAdapter != null) {
                        mAdapter.insertList(list);
                    }
                }
                mDataHelper.onLoadMoreSuccess(list, list == null ? 0 : list.size());
            }

            @Override
            public void onError() {
                loadMoreFailed();
            }
        });
    }

    private void loadMoreFailed() {
        // Undoes the increment from onLoadMore, so the same page is asked for again.
        mPageCount--;
        mSmartRefreshLayout.finishLoadMore();
        mDataHelper.onLoadMoreFailure();
    }

    /**
     * Supplies data for the view. loadData fetches page p, starting at 1, and must call the
     * callback. processData turns info into rows and may return null, which counts as empty. The
     * four on... methods report each outcome after the view has finished the refresh or load.
     */
    public interface DataHelper<T> {
        RefreshAdapter<T> getAdapter();

        void loadData(int p, HttpCallback callback);

        List<T> processData(String[] info);

        void onRefreshSuccess(List<T> list, int listCount);

        void onRefreshFailure();

        void onLoadMoreSuccess(List<T> loadItemList, int loadItemCount);

        void onLoadMoreFailure();
    }
}
