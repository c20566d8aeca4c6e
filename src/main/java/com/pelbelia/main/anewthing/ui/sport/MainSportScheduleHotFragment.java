/*
 * Shows the hot match list as a paged, pull-to-refresh list. Its pages come from getMatchInfo with
 * class 0 and league "0". initView connects the refresh view to a data helper that supplies a
 * lazily created adapter, fetches page p and parses the reply. initData then starts the first
 * load. The adapter calls back into openDialog and subscribe when a row's actions are tapped, and
 * a successful subscription change reloads the list through initData. onDestroy cancels pending
 * match-info requests.
 */
package com.pelbelia.main.anewthing.ui.sport;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.MatchInfoBean;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.dialog.CommonConfirmDialog;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.IScheduleClickListener;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.live.activity.LiveMatchSourceActivity;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.LoginActivity;
import com.pelbelia.main.anewthing.adapter.MainSportScheduleListAdapter2;
import com.pelbelia.main.anewthing.base.BaseFragment2;
import com.pelbelia.main.dialog.ScheduleRoomDialog;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

public class MainSportScheduleHotFragment extends BaseFragment2 implements IScheduleClickListener {
    private MainSportScheduleListAdapter2 adapter;
    protected CommonRefreshView mRefreshView;

    public static MainSportScheduleHotFragment newInstance() {
        return new MainSportScheduleHotFragment();
    }

    @Override
    protected void initView() {
        isLoad = true;
        mRefreshView = (CommonRefreshView) mRootView.findViewById(R.id.refreshView);
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_list);
        mRefreshView.setClassicsHeaderAccentColor(ContextCompat.getColor(context, R.color.black_1a1a1a));
        mRefreshView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<MatchInfoBean>() {
            @Override
            public RefreshAdapter<MatchInfoBean> getAdapter() {
                // Created once and cached, so repeated calls return the same adapter, which is
                // already registered as the row click listener.
                if (adapter == null) {
                    adapter = new MainSportScheduleListAdapter2(context);
                    adapter.setiScheduleClickListener(MainSportScheduleHotFragment.this);
                }
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Class id 0 and league "0" are sent for the hot list; p is the page number
                // supplied by the refresh view.
                MainHttpUtil.getMatchInfo(0, "0", p, callback);

            }

            @Override
            public List<MatchInfoBean> processData(String[] info) {
                // Arrays.toString joins the items as "[a, b]", which parses as a JSON array when
                // each item is a JSON object string; two object strings give a list of two beans.
                return JSON.parseArray(Arrays.toString(info), MatchInfoBean.class);
            }

            @Override
            public void onRefreshSuccess(List<MatchInfoBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<MatchInfoBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
    }

    @Override
    protected void initData() {
        // Skips the load when initView has not assigned the refresh view.
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.view_main_sport_schedule_hot;
    }

    @Override
    public void openDialog(MatchInfoBean bean) {
        // Exactly one live source opens that source directly. A null bean, null lives, or zero or
        // several sources all go to the room picker dialog, which receives the bean unchanged.
        if (bean != null && bean.getLives() != null && bean.getLives().size() == 1) {
            LiveMatchSourceActivity.forward(context, bean.getGameId(), bean.getLiveclassid());
        } else {
            ScheduleRoomDialog.showDialog(context, bean);
        }
    }

    @Override
    public void subscribe(final MatchInfoBean bean) {
        // Logged-out users are sent to the login screen and the subscription is left unchanged.
        if (!CommonAppConfig.getInstance().isLogin()) {
            LoginActivity.forward(context);
            return;
        }
        // issub 0 means not yet subscribed, so subscribing needs no confirmation; cancelling asks
        // first and sends 0 only on confirm.
        if (bean.getIssub() == 0) {
            subscribe(bean, 1);
        } else {
            CommonConfirmDialog.showDialog(context, context.getString(R.string.confirm_to_cancel_subscribe_match), new CommonConfirmDialog.IDialogSelect() {
                @Override
                public void onConfirm() {
                    subscribe(bean, 0);
                }

                @Override
                public void onCancel() {

                }

            });
        }
    }

    /**
     * sub is the state to request: 1 subscribes and 0 cancels. The server message is shown for any
     * code, and only code 0 reloads the list so the row shows its new state.
     */
    private void subscribe(MatchInfoBean bean, int sub) {
        MainHttpUtil.subMatch(bean.getId(), sub, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                if (code == 0) {
                    mRefreshView.initData();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels requests tagged with the match-info action before the fragment is torn down.
        MainHttpUtil.cancel("Home.getMatchInfo");
        super.onDestroy();
    }
}
