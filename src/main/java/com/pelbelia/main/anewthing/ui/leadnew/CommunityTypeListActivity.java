/*
 * Lists community posts of one type in a paged pull-to-refresh list and opens
 * CommunityNotesDetailActivity for a tapped post. The type comes from the "type" extra set by
 * forward. initView prepares the refresh view, then initData sets the title, plugs in a DataHelper
 * that supplies the adapter, loads pages for that type and parses them, and starts the first load.
 */
package com.pelbelia.main.anewthing.ui.leadnew;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.NotchScreenManagerUtil;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.main.R;
import com.pelbelia.main.anewthing.adapter.CommunityTypeListAdapter;
import com.pelbelia.main.anewthing.base.BaseActivity;
import com.pelbelia.main.anewthing.bean.CircleListBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

public class CommunityTypeListActivity extends BaseActivity {
    /**
     * Post type codes sent to the server; CommunityNotesDetailActivity also matches them to pick
     * its label and icon.
     */
    public static final int TYPE_FOOTERBALL = 3;
    public static final int TYPE_BASKETBALL = 4;
    public static final int TYPE_GAME_MATCH = 5;
    public static final int TYPE_FINANCE = 6;
    private CommonRefreshView mRefreshView;
    private CommunityTypeListAdapter adapter;
    /**
     * Stays -1 when no type extra is given; that value is still sent with the list request and
     * gets the fallback title.
     */
    private int type = -1;

    public static void forward(Context context, int type) {
        Intent intent = new Intent(context, CommunityTypeListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        if (NotchScreenManagerUtil.getInstance().ismHasNotch()) {
            ViewsUtils.setTopMargin(findViewById(R.id.frame_title_container), NotchScreenManagerUtil.getInstance().getmRect().bottom);
        } else {
            ViewsUtils.setTopDPMargin(findViewById(R.id.frame_title_container), 24);
        }
        mRefreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        //启动下拉刷新的颜色
        mRefreshView.setClassicsHeaderAccentColor(ContextCompat.getColor(this, R.color.black_1a1a1a));
        mRefreshView.setEmptyLayoutId(R.layout.view_no_notes_data_list);
        mRefreshView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", -1);
        // Each type constant maps to its own title, and any other value falls through to the last
        // label.
        String strTitle = type == TYPE_FOOTERBALL ? "足球" : type == TYPE_BASKETBALL ? "篮球" : type == TYPE_GAME_MATCH ? "电竞" : type == TYPE_FINANCE ? "财经" : "全部";
        setTitle(strTitle);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<CircleListBean>() {
            @Override
            public RefreshAdapter<CircleListBean> getAdapter() {
                // The adapter and its click listener are created once and reused on every refresh.
                // A null row is ignored; otherwise the row's id opens the detail screen.
                if (adapter == null) {
                    adapter = new CommunityTypeListAdapter(CommunityTypeListActivity.this);
                    adapter.setmOnItemClickListener(new OnItemClickListener<CircleListBean>() {
                        @Override
                        public void onItemClick(CircleListBean bean, int position) {
                            if (bean == null) {
                                return;
                            }
                            CommunityNotesDetailActivity.forward(CommunityTypeListActivity.this, bean.getId());
                        }
                    });
                }
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page number chosen by the refresh view, sent together with this
                // screen's type.
                MainHttpUtil.getCircleLists(type, p, callback);
            }

            @Override
            public List<CircleListBean> processData(String[] info) {
                if (info != null && info.length > 0) {
                    // Arrays.toString joins the JSON object strings as [a, b], which fastjson
                    // reads as an array; e.g. two strings "{..}" and "{..}" become "[{..}, {..}]".
                    return JSON.parseArray(Arrays.toString(info), CircleListBean.class);
                }
                // An empty first page clears rows from earlier loads and shows the empty layout,
                // then returns null (an empty later page never comes here).
                if (adapter != null) {
                    adapter.clearData();
                }
                mRefreshView.showEmpty();
                return null;
            }

            // The success and failure callbacks are left empty, so nothing runs here beyond the
            // refresh view's own handling.
            @Override
            public void onRefreshSuccess(List<CircleListBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<CircleListBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        // Starts the first load; it must follow setDataHelper, which supplies loadData and the
        // adapter.
        mRefreshView.initData();
    }


    @Override
    protected int initLayout() {
        return R.layout.activity_list_type_community;
    }
}
