/*
 * Shows the user's favorited community posts in a paged, pull-to-refresh list. initView sets up
 * the CommonRefreshView with the notch margin, header color, empty layout and a vertical layout
 * manager. initData then installs a DataHelper that lazily builds the adapter, fetches page p
 * through MainHttpUtil.getFavoriteCircleLists and parses each page into CircleListBean objects,
 * and finally starts the first load. initData uses mRefreshView, so it relies on initView having
 * run first. Tapping an item opens CommunityNotesDetailActivity with that post's id.
 */
package com.pelbelia.main.anewthing.ui.leadnew;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;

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

public class CommunityFavoriteListActivity extends BaseActivity {

    private CommonRefreshView mRefreshView;
    /**
     * Built lazily inside getAdapter and kept, so every later getAdapter call returns the same
     * instance, and processData can clear it.
     */
    private CommunityTypeListAdapter adapter;
    public static void forward(Context context) {
        context.startActivity(new Intent(context, CommunityFavoriteListActivity.class));
    }


    @Override
    protected int initLayout() {
        return R.layout.activity_list_type_community;
    }

    @Override
    protected void initView() {
        // With a notch, the title bar's top margin is the cutout rect's bottom edge; otherwise it
        // is a fixed 24dp.
        if (NotchScreenManagerUtil.getInstance().ismHasNotch()) {
            ViewsUtils.setTopMargin(findViewById(R.id.frame_title_container), NotchScreenManagerUtil.getInstance().getmRect().bottom);
        } else {
            ViewsUtils.setTopDPMargin(findViewById(R.id.frame_title_container), 24);
        }

        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setClassicsHeaderAccentColor(ContextCompat.getColor(this,R.color.black_1a1a1a));
        mRefreshView.setEmptyLayoutId(R.layout.view_no_notes_data_list);
        mRefreshView.setLayoutManager(new LinearLayoutManager(this,OrientationHelper.VERTICAL,false));
    }

    @Override
    protected void initData() {
        setTitle("收藏列表");

        // Supplies the adapter, page fetching and parsing that the refresh view drives for both
        // refresh and load-more.
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<CircleListBean>() {
            @Override
            public RefreshAdapter<CircleListBean> getAdapter() {
                if (adapter == null) {
                    adapter = new CommunityTypeListAdapter(CommunityFavoriteListActivity.this);
                    adapter.setmOnItemClickListener(new OnItemClickListener<CircleListBean>() {
                        @Override
                        public void onItemClick(CircleListBean bean, int position) {
                            // A null item is ignored instead of opening a detail screen.
                            if(bean == null){
                                return;
                            }
                            CommunityNotesDetailActivity.forward(CommunityFavoriteListActivity.this,bean.getId());
                        }
                    });
                }
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // The page number p is passed straight to the request, and the refresh view's own
                // callback receives the reply.
                MainHttpUtil.getFavoriteCircleLists(p, callback);
            }

            @Override
            public List<CircleListBean> processData(String[] info) {
                // A null or empty first page clears any items already shown, switches to the
                // empty layout and returns null instead of a list (an empty later page never
                // comes here).
                if(info == null || info.length <= 0){
                    if(adapter != null){
                        adapter.clearData();
                    }
                    mRefreshView.showEmpty();
                    return null;
                }
                // Arrays.toString joins the strings as "[a, b]", which is a JSON array text when
                // each element is a JSON object: {"id":1} and {"id":2} become [{"id":1},
                // {"id":2}], parsed into two beans.
                return JSON.parseArray(Arrays.toString(info), CircleListBean.class);
            }

            // No extra work is done after refresh or load-more results, success or failure.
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
            }}
        );
        // Called only after the helper is set, since the first load goes through it.
        mRefreshView.initData();
    }
}
