/*
 * Lists the people the user has invited, as a paged list with pull-to-refresh. CommonRefreshView
 * drives the paging through the DataHelper set in initViews: it gets the adapter from the helper,
 * asks it to load page p through getAgentInvite, and turns each response's string array into
 * InviteBean items. The refresh and load-more callbacks add nothing beyond what the refresh view
 * does itself.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.NotchScreenManagerUtil;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.MyInviteDetailAdapter;
import com.pelbelia.main.bean.InviteBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

public class MyInviteDetailActivity extends AbsActivity {

    private CommonRefreshView mRefreshView;
    private MyInviteDetailAdapter adapter;

    /**
     * Opens this list from any Context, such as the invite page's detail row.
     */
    public static void forward(Context context) {
        context.startActivity(new Intent(context, MyInviteDetailActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myinvite_detail;
    }

    @Override
    protected void main() {
        super.main();
        initViews();
        // Starts the first load only after initViews has installed the data helper.
        mRefreshView.initData();
    }

    private void initViews() {
        if (NotchScreenManagerUtil.getInstance().ismHasNotch()){
            ViewsUtils.setTopMargin(findViewById(R.id.frame_title_container), NotchScreenManagerUtil.getInstance().getmRect().bottom);
        }else {
            ViewsUtils.setTopDPMargin(findViewById(R.id.frame_title_container), 24);
        }
        setTitle(getString(R.string.invite_detail));
        mRefreshView = (CommonRefreshView)findViewById(R.id.refreshView);
        // Shown by the refresh view when the list has no entries.
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_search);
        mRefreshView.setClassicsHeaderAccentColor(ContextCompat.getColor(this, R.color.black_1a1a1a));
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<InviteBean>() {
            @Override
            public RefreshAdapter<InviteBean> getAdapter() {
                // Created on first request and reused after that, so every page feeds the same
                // adapter.
                if (adapter == null) {
                    adapter = new MyInviteDetailAdapter(mContext);
                }
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page number the refresh view asks for; it passes its own callback,
                // which later calls processData.
                MainHttpUtil.getAgentInvite(p, callback);
            }

            @Override
            public List<InviteBean> processData(String[] info) {
                // Arrays.toString joins the elements as "[a, b]". If each element is a JSON object
                // string, for example {"id":1} and {"id":2}, the result is the JSON array
                // [{"id":1}, {"id":2}], which fastjson parses into InviteBean objects.
                return JSON.parseArray(Arrays.toString(info), InviteBean.class);
            }

            @Override
            public void onRefreshSuccess(List<InviteBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<InviteBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending invite list request by its tag when the page closes.
        MainHttpUtil.cancel("Agent.invite");
    }


}
