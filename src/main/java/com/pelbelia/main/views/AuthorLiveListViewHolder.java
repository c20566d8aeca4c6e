/*
 * Shows live rooms for one tab in a two-column grid that supports pull-to-refresh and paging
 * through CommonRefreshView. init wires up the grid, the adapter and a DataHelper. loadData then
 * starts the first fetch: the helper turns the tab index into a class type for
 * MainHttpUtil.getClassLive and parses each returned page into LiveBean items. Tapping a room
 * records an analytics event and hands the room to MainActivity to watch, and onDestroy cancels
 * any pending getClassLive request.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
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

import java.util.Arrays;
import java.util.List;

public class AuthorLiveListViewHolder extends AbsCommonViewHolder implements OnItemClickListener<LiveBean> {
    /**
     * Tab position, read from the first argument in processArguments; the DataHelper reads it on
     * every page request to choose the class type.
     */
    private int index;
    private CommonRefreshView mRefreshView;
    private AuthorLiveListAdapter mAdapter;

    public AuthorLiveListViewHolder(Context context, ViewGroup parentView, int index) {
        super(context, parentView, index);
    }

    @Override
    protected void processArguments(Object... args) {
        super.processArguments(args);
        // args[0] must be an Integer here, or the unboxing cast throws.
        this.index = (int) args[0];
    }

    @Override
    public void loadData() {
        // mRefreshView is only assigned in init, so this null check skips fetching until init has
        // run.
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_list_live_author;
    }

    @Override
    public void init() {
        mRefreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_live);
        mRefreshView.setClassicsHeaderAccentColor(ContextCompat.getColor(mContext, R.color.black_1a1a1a));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        mRefreshView.setLayoutManager(gridLayoutManager);
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 16, 0);
        // Items get spacing offsets only; no divider is drawn between them.
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        mRefreshView.setItemDecoration(itemDecoration);
        mAdapter = new AuthorLiveListAdapter(mContext);
        mAdapter.setOnItemClickListener(this);
        // The adapter is attached here directly rather than being supplied through the helper's
        // getAdapter.
        mRefreshView.setRecyclerViewAdapter(mAdapter);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<LiveBean>() {
            @Override
            public RefreshAdapter<LiveBean> getAdapter() {
                return null;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // map the tab index to the live class type requested from the server
                int type = 0;
                // Worked cases: index 1 asks for type -1, index 3 for type 4 and index 4 for type
                // 5, while index 0, index 2 and any other value fall back to type 0. The page
                // number p is forwarded unchanged.
                if (index == 0) {
                    type = 0;
                } else if (index == 1) {
                    type = -1;
                } else if (index == 2) {
                    type = 0;
                } else if (index == 3) {
                    type = 4;
                } else if (index == 4) {
                    type = 5;
                } else {
                    type = 0;
                }
                MainHttpUtil.getClassLive(type, p, callback);
            }

            @Override
            public List<LiveBean> processData(String[] info) {
                if (info != null && info.length > 0) {
                    // Arrays.toString wraps the elements in brackets and joins them with commas,
                    // so two JSON object strings become one JSON array text that fastjson parses
                    // into the list.
                    return JSON.parseArray(Arrays.toString(info), LiveBean.class);
                } else {
                    // An empty or missing page wipes the rows already shown, switches to the empty
                    // layout and returns null.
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
            public void onLoadMoreSuccess(List<LiveBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
    }

    @Override
    public void onItemClick(LiveBean bean, int position) {
        // The analytics event is sent before navigation. The cast requires the holder's context to
        // be a MainActivity, otherwise it throws ClassCastException.
        UmengSDKUtils.onEvent("umeng_012");
        ((MainActivity) mContext).watchLive(bean, "liveHome", position);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight request registered under the getClassLive tag.
        MainHttpUtil.cancel("getClassLive");
    }

}
