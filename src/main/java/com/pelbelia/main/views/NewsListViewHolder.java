/*
 * Shows a paged news list for one class id and opens a news detail page on tap. The adapter is
 * created in init and given straight to the refresh view, so the data helper only supplies the
 * request and the parsing. Each page p is fetched through MainHttpUtil.getNewsList with the stored
 * liveclassid, and processData turns the response into NewsBean items or switches to the empty
 * layout.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.HtmlActivity;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.NewsBean;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.views.AbsCommonViewHolder;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.NewsListAdapter;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 资讯列表
 */
public class NewsListViewHolder extends AbsCommonViewHolder implements OnItemClickListener<NewsBean> {

    private CommonRefreshView mRefreshView;
    private NewsListAdapter mAdapter;
    /**
     * Sent with every list request.
     */
    private int liveclassid;

    public NewsListViewHolder(Context context, ViewGroup parentView, int liveclassid) {
        super(context, parentView,liveclassid);
    }

    @Override
    protected void processArguments(Object... args) {
        // Takes the class id from the first extra argument; args[0] must be an Integer, because
        // the unboxing cast fails for any other type or for null.
        liveclassid= (int) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_list_news;
    }

    @Override
    public void init() {
        mRefreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_live);
        mRefreshView.setClassicsHeaderAccentColor(ContextCompat.getColor(mContext,R.color.black_1a1a1a));
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Built here rather than in getAdapter, which returns null, so the click listener is
        // attached before any data arrives.
        mAdapter = new NewsListAdapter(mContext);
        mAdapter.setOnItemClickListener(this);
        mRefreshView.setRecyclerViewAdapter(mAdapter);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<NewsBean>() {
            @Override
            public RefreshAdapter<NewsBean> getAdapter() {
                return null;
            }
            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getNewsList(liveclassid, p, callback);
            }

            @Override
            public List<NewsBean> processData(String[] info) {
                // Arrays.toString wraps the elements as "[a, b]", forming one JSON array for
                // fastjson to parse into NewsBean items.
                if(info!=null && info.length>0){
                    return JSON.parseArray(Arrays.toString(info), NewsBean.class);
                }
                // When a response is empty, the old rows are cleared and the empty layout is
                // shown, so a reload that finds nothing does not leave old news on screen.
                if(mAdapter!=null){
                    mAdapter.clearData();
                }
                mRefreshView.showEmpty();
                return null;
            }

            @Override
            public void onRefreshSuccess(List<NewsBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<NewsBean> list, int listCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
    }

    @Override
    public void loadData() {
        // Every call restarts the fetch through initData.
        super.loadData();
        if(mRefreshView!=null){
            mRefreshView.initData();
        }
    }

    @Override
    public void onItemClick(NewsBean news, int position) {
        // The detail address is the NEWS_DETAIL prefix followed by the news id.
        HtmlActivity.forward(mContext, HtmlConfig.NEWS_DETAIL +news.getId());
    }
}
