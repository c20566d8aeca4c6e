/*
 * Shows a paged two-column grid of live rooms for one live class id. All view and adapter wiring
 * happens in initView, and initData only starts the first load. Each page's info array is joined
 * back into a JSON array and parsed into LiveBean items; an empty response clears the adapter and
 * shows the empty layout. A room tap logs an analytics event, then opens the room through the host
 * MainActivity2.
 */
package com.pelbelia.main.anewthing.ui.home;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.custom.ItemDecoration;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.UmengSDKUtils;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.main.R;
import com.pelbelia.main.anewthing.MainActivity2;
import com.pelbelia.main.anewthing.adapter.MoreLiveListAdapter;
import com.pelbelia.main.anewthing.base.BaseFragment2;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

public class HomeMoreLiveFragment extends BaseFragment2 implements OnItemClickListener<LiveBean> {
    private CommonRefreshView mRefreshView; //分页加载数据View
    private MoreLiveListAdapter mAdapter;
    private int liveClassId;
    /**
     * Stores the class id straight on the instance; no argument Bundle is used.
     */
    public static HomeMoreLiveFragment newInstance(int liveClassId) {
        HomeMoreLiveFragment fragment = new HomeMoreLiveFragment();
        fragment.liveClassId = liveClassId;
        return fragment;
    }

    @Override
    protected void initData() {
        // Guards against initView not having created the refresh view yet.
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.view_main_home_more_live;
    }

    @Override
    protected void initView() {
        mRefreshView = mRootView.findViewById(R.id.refreshView);
        mRefreshView.setBackgroundColor(Color.parseColor("#F7F7F7"));
        // showEmpty in processData displays this layout.
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_live);

        mRefreshView.setClassicsHeaderAccentColor(ContextCompat.getColor(context, R.color.black_1a1a1a));
        GridLayoutManager manager = new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false);
        mRefreshView.setLayoutManager(manager);
        ItemDecoration decoration = new ItemDecoration(context, 0, 16f, 8f);
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        mRefreshView.setItemDecoration(decoration);
        mAdapter = new MoreLiveListAdapter(context);
        mAdapter.setOnItemClickListener(this);
        mRefreshView.setRecyclerViewAdapter(mAdapter);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<LiveBean>() {
            @Override
            public void loadData(int p, HttpCallback callback) {
                L.e("HOME__________请求的下标"+liveClassId);
                // p is the page index supplied by CommonRefreshView; the class id selects the
                // category.
                MainHttpUtil.getClassLive(liveClassId, p, callback);
            }

            @Override
            public List<LiveBean> processData(String[] info) {
                // Arrays.toString joins the elements as "[a, b]", and each element is one JSON
                // object, so the result parses as a JSON array. For example, two objects give
                // "[{...}, {...}]".
                if (info != null && info.length > 0) {
                    return JSON.parseArray(Arrays.toString(info), LiveBean.class);
                } else {
                    // A null or empty response clears the items already shown and displays the
                    // empty layout before returning null.
                    if (mAdapter != null) {
                        mAdapter.clearData();
                    }
                    mRefreshView.showEmpty();
                    return null;
                }
            }

            @Override
            public void onRefreshSuccess(List<LiveBean> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<LiveBean> list, int listCount) {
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
    public void onItemClick(LiveBean bean, int position) {
       // Logs the analytics event before opening the room; the host context must be a
       // MainActivity2 or the cast throws.
       UmengSDKUtils.onEvent("umeng_012");
       ((MainActivity2) context).watchLive(bean,"liveHome",position);
    }
}
