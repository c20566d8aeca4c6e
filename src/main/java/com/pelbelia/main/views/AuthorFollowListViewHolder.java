/*
 * Shows the followed live streams as a two-column grid, with pull-to-refresh and paging handled by
 * CommonRefreshView. init wires up the layout manager, item spacing, adapter and a DataHelper that
 * fetches each page through MainHttpUtil.getFollow and parses it into LiveBean items; loadData
 * then triggers the first load. Tapping an item logs an analytics event and opens the stream
 * through MainActivity, and onDestroy cancels any pending getFollow request.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.custom.ItemDecoration;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.UmengSDKUtils;
import com.pelbelia.common.views.AbsCommonViewHolder;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.MainActivity;
import com.pelbelia.main.adapter.AuthorLiveListAdapter;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.List;

public class AuthorFollowListViewHolder extends AbsCommonViewHolder implements OnItemClickListener<LiveBean> {

    private CommonRefreshView mRefreshView;
    private AuthorLiveListAdapter mAdapter;

    public AuthorFollowListViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home_follow;
    }


    @Override
    public void loadData() {
        // Guards against calls made before init has created the refresh view; in that case nothing
        // loads.
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    public void init() {
        mRefreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_live);
        mRefreshView.setClassicsHeaderAccentColor(ContextCompat.getColor(mContext, R.color.black_1a1a1a));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        mRefreshView.setLayoutManager(gridLayoutManager);
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 16f, 0);
        // The decoration only spaces items and draws no dividers.
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        mRefreshView.setItemDecoration(itemDecoration);
        mAdapter = new AuthorLiveListAdapter(mContext);
        mAdapter.setOnItemClickListener(this);
        mRefreshView.setRecyclerViewAdapter(mAdapter);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<LiveBean>() {
            @Override
            public void loadData(int p, HttpCallback httpCallback) {
                // p comes from CommonRefreshView and is passed straight through; the request is
                // cancelled in onDestroy under the getFollow tag.
                MainHttpUtil.getFollow(p,httpCallback);
            }

            @Override
            public List<LiveBean> processData(String[] info) {
                List<LiveBean> list = null;
                // Only info[0] is read, as a JSON object whose list field holds the LiveBean
                // array; an empty info yields null.
                if (info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);

                    list = JSON.parseArray(obj.getString("list"), LiveBean.class);
                }
                return list;
            }

            @Override
            public void onRefreshSuccess(List<LiveBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {
                if (mRefreshView != null) {
                    // Every refresh failure is shown as a not-logged-in prompt asking the user to
                    // log in to watch.
                    mRefreshView.showFailureDetail("暂未登录","请先登录账号观看~");
                }
            }

            @Override
            public void onLoadMoreSuccess(List<LiveBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }

            @Override
            public RefreshAdapter<LiveBean> getAdapter() {
                return null;
            }

        });
    }

    @Override
    public void onItemClick(LiveBean liveBean, int position) {
        // mContext must be a MainActivity; liveHome is the key passed along with the item
        // position.
        UmengSDKUtils.onEvent("umeng_012");
        ((MainActivity)mContext).watchLive(liveBean,"liveHome",position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops an in-flight follow request once this view is destroyed.
        MainHttpUtil.cancel("getFollow");
    }
}
