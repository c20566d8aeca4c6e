/*
 * Shows a two-column staggered grid of news videos from MainHttpUtil.getNewsVideoList, and plays a
 * tapped video in QiniuPlayerActivity with its url and title. initView builds the grid, its 5dp
 * spacing and the adapter, and hands the adapter to the refresh view. initData then sets a
 * DataHelper that loads each page and parses the server's string array into NewsVideoBean items.
 */
package com.pelbelia.main.anewthing.ui.leadnew;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.NewsVideoBean;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.custom.SpacesItemDecoration;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.VideoListAdatper;
import com.pelbelia.main.anewthing.base.BaseFragment;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.video.activity.QiniuPlayerActivity;

import java.util.Arrays;
import java.util.List;

public class LeadVideoFragment extends BaseFragment {

    private VideoListAdatper mAdapter;
    private CommonRefreshView mRefreshView;

    public static LeadVideoFragment newInstance() {
        return new LeadVideoFragment();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_leadvideo;
    }


    @Override
    protected void initData() {
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<NewsVideoBean>() {
            @Override
            public RefreshAdapter<NewsVideoBean> getAdapter() {
                // The adapter is not built here; initView gives it to the refresh view through
                // setRecyclerViewAdapter.
                return null;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Always sends -1 as the first argument and passes p and callback straight
                // through.
                MainHttpUtil.getNewsVideoList(-1, p, callback);
            }

            @Override
            public List<NewsVideoBean> processData(String[] info) {
                List<NewsVideoBean> videoBeans = null;
                if (info != null && info.length > 0) {
                    // Arrays.toString wraps the elements as [A, B], which fastjson reads as a JSON
                    // array when each element is a JSON object string.
                    videoBeans = JSON.parseArray(Arrays.toString(info), NewsVideoBean.class);
                } else {
                    // An empty or missing reply clears the grid, shows view_no_data_live and
                    // returns null.
                    if (mAdapter != null) {
                        mAdapter.clearData();
                    }
                    mRefreshView.showEmpty();
                }
                return videoBeans;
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
        // Needs initView to have run, since mRefreshView is assigned there.
        mRefreshView.initData();
    }


    @Override
    protected void initView() {
        mRefreshView = mRootView.findViewById(R.id.refreshView);
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_live);
        mRefreshView.setClassicsHeaderAccentColor(ContextCompat.getColor(getActivity(), R.color.black_1a1a1a));
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRefreshView.setLayoutManager(manager);
        // dip2px converts 5dp to pixels for the gaps between cells.
        mRefreshView.setItemDecoration(new SpacesItemDecoration(ViewsUtils.dip2px(getActivity(),5)));
        mAdapter = new VideoListAdatper(getActivity());
        mAdapter.setOnItemClickListener(new OnItemClickListener<NewsVideoBean>() {
            @Override
            public void onItemClick(NewsVideoBean bean, int position) {
                QiniuPlayerActivity.forward(context,bean.getUrl(),bean.getTitle());
            }
        });
        mRefreshView.setRecyclerViewAdapter(mAdapter);
    }

}
