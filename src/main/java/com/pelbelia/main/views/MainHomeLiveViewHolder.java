/*
 * Shows one live channel's rooms as a refreshable two-column grid. The channel bean given to the
 * constructor supplies both the id used for each page request and the tab text passed to the
 * adapter. The refresh view calls loadData on the helper, which fetches that channel's rooms.
 * processData turns the returned strings into LiveBean items or clears the grid and shows the
 * empty layout. Room taps go to watchLive.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.youth.banner.Banner;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.LiveClassBean;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.custom.ItemDecoration;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.MainHomeLiveAdapter;
import com.pelbelia.main.bean.BannerBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Describe:直播频道
 */
public class MainHomeLiveViewHolder extends AbsMainHomeChildViewHolder implements OnItemClickListener<LiveBean> {

    private CommonRefreshView mRefreshView;
    private MainHomeLiveAdapter mAdapter;
    private boolean mBannerShowed;
    private Banner mBanner;
    private TextView tvTabText;
    private List<BannerBean> mBannerList;
    private LiveClassBean liveClassBean;

    public MainHomeLiveViewHolder(Context context, ViewGroup parentView, LiveClassBean bean) {
        super(context, parentView);
        liveClassBean = bean;
        // mAdapter is assigned only in init, so this line needs init to have already run inside
        // the superclass constructor.
        mAdapter.setTabTxt(liveClassBean.getName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home_live;
    }

    @Override
    public void init() {
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_live);
        mRefreshView.setClassicsHeaderAccentColor(ContextCompat.getColor(mContext, R.color.black_1a1a1a));
        // Two columns with 6-unit item offsets and no drawn divider.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        mRefreshView.setLayoutManager(manager);
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 6f, 6f);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        mRefreshView.setItemDecoration(itemDecoration);
        mAdapter = new MainHomeLiveAdapter(mContext);
        mAdapter.setOnItemClickListener(this);

        mRefreshView.setRecyclerViewAdapter(mAdapter);
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<LiveBean>() {
            @Override
            public RefreshAdapter<LiveBean> getAdapter() {

                return null;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Each page request carries this channel's id and the page number chosen by the
                // refresh view.
                MainHttpUtil.getClassLive(liveClassBean.getId(), p, callback);
            }

            @Override
            public List<LiveBean> processData(String[] info) {
                if (info != null && info.length > 0) {
                    // Each info element is one JSON object string, and Arrays.toString joins them
                    // into a JSON array text, for example elements {a} and {b} become [{a}, {b}].
                    return JSON.parseArray(Arrays.toString(info), LiveBean.class);
                } else {
                    // An empty response clears the grid so rooms from an earlier load are not left
                    // on screen.
                    if (mAdapter != null) {
                        mAdapter.clearData();
                    }
                    mRefreshView.showEmpty();
                }
                // Returns null after showing the empty layout.
                return null;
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

    private void showBanner() {
        // The banner starts at most once per instance, and only when there are banners and a
        // banner view.
        if (mBannerList == null || mBannerList.size() == 0 || mBanner == null || mBannerShowed) {
            return;
        }
        mBannerShowed = true;
        mBanner.setImages(mBannerList);
        mBanner.start();
    }

    @Override
    public void onItemClick(LiveBean bean, int position) {
        // The "liveHome" tag and the grid position go with the room to watchLive.
        watchLive(bean, "liveHome", position);
    }


    @Override
    public void loadData() {
        if (mRefreshView != null) {
            // Loading is deferred until this is called, and nothing happens if init has not yet
            // set the refresh view.
            mRefreshView.initData();
        }
    }

}
