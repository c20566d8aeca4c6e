/*
 * Shows a vertically scrolling, refreshable list of news videos that are fetched page by page from
 * the server. init wires a CommonRefreshView with an empty-state layout, a vertical
 * LinearLayoutManager and a VideoListAdatper. It then hands the view a DataHelper that requests
 * each page through MainHttpUtil and turns the returned string array into NewsVideoBean objects.
 * loadData starts the first fetch through initData, so init has to run first or nothing loads.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.NewsVideoBean;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.views.AbsCommonViewHolder;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.VideoListAdatper;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

public class VideoListViewHolder extends AbsCommonViewHolder {
    private CommonRefreshView mRefreshView;
    private VideoListAdatper mAdapter;
    private LinearLayoutManager linearLayoutManager;

    public VideoListViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_list_video;
    }

    @Override
    public void init() {
        mRefreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        // The empty layout set here is what showEmpty in processData reveals when a page comes
        // back with no items.
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_live);
        mRefreshView.setClassicsHeaderAccentColor(ContextCompat.getColor(mContext, R.color.black_1a1a1a));
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRefreshView.setLayoutManager(linearLayoutManager);
        mAdapter = new VideoListAdatper(mContext);
        mRefreshView.setRecyclerViewAdapter(mAdapter);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<NewsVideoBean>() {

            @Override
            public RefreshAdapter<NewsVideoBean> getAdapter() {
                return null;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Only the page number p changes between requests; the first argument is fixed at
                // -1 for every page, and the response is passed on to processData by the refresh
                // view.
                MainHttpUtil.getNewsVideoList(-1, p, callback);
            }

            @Override
            public List<NewsVideoBean> processData(String[] info) {
                if (info != null && info.length > 0) {
                    // Arrays.toString joins the elements as "[a, b]", so each element, itself a
                    // JSON object string, becomes one entry of a JSON array. For example, {"id":1}
                    // and {"id":2} become "[{"id":1}, {"id":2}]", which fastjson parses into two
                    // beans.
                    return JSON.parseArray(Arrays.toString(info), NewsVideoBean.class);
                } else {
                    // This branch runs for a null or empty response on any page, not only the
                    // first. It clears the adapter's items, shows the empty layout and returns
                    // null instead of an empty list.
                    if (mAdapter != null) {
                        mAdapter.clearData();
                    }
                    mRefreshView.showEmpty();
                    return null;
                }
            }

            @Override
            public void onRefreshSuccess(List<NewsVideoBean> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<NewsVideoBean> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void loadData() {
        super.loadData();
        // mRefreshView stays null until init has run, so calling loadData before init does
        // nothing.
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }
}
