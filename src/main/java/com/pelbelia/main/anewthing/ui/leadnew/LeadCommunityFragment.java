/*
 * Shows a vertical, paged list of community posts from MainHttpUtil.getCircleLists, with a header
 * of four topic entries and a floating button for writing a post. initView finds the refresh view
 * and the button. initData then gives the refresh view a DataHelper that creates the adapter
 * lazily, loads each request through getCircleLists and turns the server's string array into
 * CircleListBean items. After each successful refresh, the header's topic views get one shared
 * click listener that opens CommunityTypeListActivity for the chosen topic. Tapping a post opens
 * its detail screen by id.
 */
package com.pelbelia.main.anewthing.ui.leadnew;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.ClickUtil;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.anewthing.adapter.LeadCommunityAdapter;
import com.pelbelia.main.anewthing.base.BaseFragment;
import com.pelbelia.main.anewthing.bean.CircleListBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

public class LeadCommunityFragment extends BaseFragment {
    private CommonRefreshView mRefreshView;
    /**
     * Category sent with every page request; nothing here reassigns it, so requests always carry
     * -1.
     */
    private int type=-1;
    /**
     * Created on the first getAdapter call and null until then, which is why processData checks it
     * before clearing.
     */
    private LeadCommunityAdapter adapter;
    private FloatingActionButton btn_floating;

    public static LeadCommunityFragment newInstance() {
        return new LeadCommunityFragment();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_lead_community;
    }


    @Override
    protected void initData() {
        // mRefreshView is assigned in initView, so this needs initView to have run first.
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<CircleListBean>() {
            @Override
            public RefreshAdapter<CircleListBean> getAdapter() {
                if (adapter == null) {
                    adapter = new LeadCommunityAdapter(getActivity());
                    adapter.setmOnItemClickListener(new OnItemClickListener<CircleListBean>() {
                        @Override
                        public void onItemClick(CircleListBean bean, int position) {
                            L.e("----------position:"+position);
                            // A null item is ignored; otherwise the post's id opens
                            // CommunityNotesDetailActivity.
                            if(bean==null){
                                return;
                            }
                            CommunityNotesDetailActivity.forward(getActivity(),bean.getId());
                        }
                    });
                }
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Passes the refresh view's p and callback straight through, together with the
                // fixed type.
                MainHttpUtil.getCircleLists(type,p,callback);
            }

            @Override
            public List<CircleListBean> processData(String[] info) {
                List<CircleListBean> circleBeans = null;
                if (info != null && info.length > 0) {
                    // Arrays.toString wraps the elements as [A, B], so for two JSON object strings
                    // A and B fastjson reads a two-element array and returns two beans.
                    circleBeans = JSON.parseArray(Arrays.toString(info),CircleListBean.class);
                } else {
                    // An empty or missing reply drops the old rows, shows view_no_data_list and
                    // returns null.
                    if (adapter != null) {
                        adapter.clearData();
                    }
                    mRefreshView.showEmpty();
                }
                return circleBeans;
            }

            @Override
            public void onRefreshSuccess(List<CircleListBean> list, int listCount) {
                // Rebinds the topic listeners after each successful refresh; setHeaderView does
                // nothing while the adapter has no header view.
                setHeaderView();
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
        mRefreshView.initData();
    }

    private void setHeaderView() {
        /*
         * 3足球  4篮球  5电子竞技  6理财
         */
        View headerView = adapter.getmHeaderView();
        // One listener serves all four topic views and chooses the topic from the clicked view's
        // id; any other id does nothing.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ClickUtil.canClick refuses the click.
                if (!ClickUtil.canClick()) {
                    return;
                }
                int id = v.getId();
                if (id == R.id.ll_football) {
                    CommunityTypeListActivity.forward(context, CommunityTypeListActivity.TYPE_FOOTERBALL);
                } else if (id == R.id.ll_basketball) {
                    CommunityTypeListActivity.forward(context, CommunityTypeListActivity.TYPE_BASKETBALL);
                } else if (id == R.id.ll_game) {
                    CommunityTypeListActivity.forward(context, CommunityTypeListActivity.TYPE_GAME_MATCH);
                } else if (id == R.id.ll_finance) {
                    CommunityTypeListActivity.forward(context, CommunityTypeListActivity.TYPE_FINANCE);
                }


            }

        };
        // getmHeaderView can return null, and then no listener is attached.
        if (headerView != null) {
            headerView.findViewById(R.id.ll_football).setOnClickListener(clickListener);
            headerView.findViewById(R.id.ll_basketball).setOnClickListener(clickListener);
            headerView.findViewById(R.id.ll_game).setOnClickListener(clickListener);
            headerView.findViewById(R.id.ll_finance).setOnClickListener(clickListener);
        }
    }

    @Override
    protected void initView() {
        btn_floating = mRootView.findViewById(R.id.btn_floating);
        mRefreshView = mRootView.findViewById(R.id.refreshView);
        mRefreshView.setClassicsHeaderAccentColor(ContextCompat.getColor(getActivity(), R.color.black_1a1a1a));
        // This layout is what showEmpty in processData displays.
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_list);
        mRefreshView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        btn_floating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.canClick()) {
                    return;
                }
                // A user who is not logged in is sent to the login screen instead of the post
                // editor.
                if (!CommonAppConfig.getInstance().isLogin()) {
                    RouteUtil.forwardLogin();
                    return;
                }
                AddCommunityNotesActivity.forward(context);

            }
        });

    }
}
