/*
 * Supplies the shared user list screen. main sets up the refresh view and starts the first load.
 * Each page request goes to the subclass's loadData, and the returned info strings are parsed into
 * SearchUserBean rows shown by one UserListAdapter. Subclasses give only a title resource and the
 * request.
 */
package com.pelbelia.live.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.live.R;
import com.pelbelia.live.adapter.UserListAdapter;
import com.pelbelia.live.bean.SearchUserBean;

import java.util.Arrays;
import java.util.List;

/**
 * Base of the screens that list users page by page (search, ranking, follows, fans, room
 * admins): the shared layout with its title, rows through UserListAdapter.
 */
public abstract class AbsUserListActivity extends AbsActivity {
    protected CommonRefreshView mRefreshView;
    /**
     * Created on the first getAdapter call and reused for every later one.
     */
    private UserListAdapter mAdapter;

    protected abstract int getTitleRes();

    /** Loads page p of the users. */
    protected abstract void loadData(int p, HttpCallback callback);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_list;
    }

    @Override
    protected void main() {
        // The helper must be set before initData starts loading.
        initRefreshView();
        mRefreshView.initData();
    }

    protected void initRefreshView() {
        setTitle(getString(getTitleRes()));
        mRefreshView = findViewById(R.id.refreshView);
        // Empty results show the search no-data layout.
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_search);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<SearchUserBean>() {
            @Override
            public RefreshAdapter<SearchUserBean> getAdapter() {
                if (mAdapter == null) {
                    mAdapter = new UserListAdapter(mContext);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Forwards page p and the callback unchanged to the subclass's request.
                AbsUserListActivity.this.loadData(p, callback);
            }

            @Override
            public List<SearchUserBean> processData(String[] info) {
                // Arrays.toString joins the elements as "[a, b]", so each element must be one JSON
                // object. Two object strings give a two-item array, and an empty info gives "[]"
                // and an empty list.
                return JSON.parseArray(Arrays.toString(info), SearchUserBean.class);
            }

            // The refresh and load-more results need no extra work here.
            @Override
            public void onRefreshSuccess(List<SearchUserBean> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<SearchUserBean> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {
            }
        });
    }
}
