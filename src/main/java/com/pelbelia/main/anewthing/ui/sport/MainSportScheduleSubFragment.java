/*
 * Shows a paged, pull-to-refresh list of matches and handles taps on its rows. initView finds the
 * CommonRefreshView and, through loaddata, gives it a DataHelper. That helper builds the adapter,
 * requests each page with MainHttpUtil.getMatchInfo and parses the reply into MatchInfoBean
 * objects. initData then asks the view to start loading. The adapter calls back into openDialog
 * and subscribe, which open a live source or a room dialog, or change the match subscription and
 * reload the list.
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

/**
 * @Descoption: 赛程
 */
public class MainSportScheduleSubFragment extends BaseFragment2 implements IScheduleClickListener {
    /**
     * Built once, on the first getAdapter call, and reused for every later refresh; it sends row
     * and subscribe taps back to this fragment.
     */
    private MainSportScheduleListAdapter2 adapter;
    protected CommonRefreshView mRefreshView;

    public static MainSportScheduleSubFragment newInstance() {
        return new MainSportScheduleSubFragment();
    }

    @Override
    protected void initView() {
        isLoad = true;
        mRefreshView = (CommonRefreshView) mRootView.findViewById(R.id.refreshView);
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_list);
        mRefreshView.setClassicsHeaderAccentColor(ContextCompat.getColor(context, R.color.black_1a1a1a));
        mRefreshView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The data helper must be in place before initData asks the refresh view to load, since
        // every page request goes through it.
        loaddata();
    }

    @Override
    protected void initData() {
        // mRefreshView is assigned in initView; while it is still null, no load is started.
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.view_main_sport_schedule_hot;
    }

    private void loaddata() {
        // The refresh view pulls everything through this helper: the adapter to fill, the request
        // for page p, and the parsing of each reply.
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<MatchInfoBean>() {
            @Override
            public RefreshAdapter<MatchInfoBean> getAdapter() {
                if (adapter == null) {
                    adapter = new MainSportScheduleListAdapter2(context);
                    adapter.setiScheduleClickListener(MainSportScheduleSubFragment.this);
                }
                return adapter;
            }

            @Override
            public List<MatchInfoBean> processData(String[] info) {
                // Arrays.toString wraps the elements in brackets and joins them with ", ", so the
                // strings {"id":1} and {"id":2} become [{"id":1}, {"id":2}], a JSON array that
                // fastjson reads as a list of beans.
                return JSON.parseArray(Arrays.toString(info), MatchInfoBean.class);
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getMatchInfo(-1, "0", p, callback);
            }

            @Override
            public void onRefreshSuccess(List<MatchInfoBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<MatchInfoBean> list, int listCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });

    }

    @Override
    public void openDialog(MatchInfoBean bean) {
        // A match with exactly one live entry goes straight to LiveMatchSourceActivity. A null
        // bean, a null live list, an empty one or several entries all open ScheduleRoomDialog
        // instead.
        if (bean != null && bean.getLives() != null) {
            if (bean.getLives().size() == 1) {
                LiveMatchSourceActivity.forward(context, bean.getGameId(), bean.getLiveclassid());
            } else {
                ScheduleRoomDialog.showDialog(context, bean);
            }
        } else {
            ScheduleRoomDialog.showDialog(context,bean);
        }
    }

    @Override
    public void subscribe(final MatchInfoBean bean) {
        // Logged-out users are sent to LoginActivity and nothing is changed. A match with issub 0
        // is subscribed at once with 1, while any other value needs confirmation in a dialog
        // before 0 is sent.
        if (!CommonAppConfig.getInstance().isLogin()) {
            LoginActivity.forward(context);
            return;
        }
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
     * Sends isSub to the server and shows the returned message. Only code 0 counts as success, and
     * it reloads the list through initData, so the rows show the server's state rather than a
     * local edit.
     */
    private void subscribe(final MatchInfoBean bean, final int isSub) {
        MainHttpUtil.subMatch(bean.getId(), isSub, new HttpCallback() {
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
        // Cancels pending requests under the tag "Home.getMatchInfo" before the base class tears
        // down.
        MainHttpUtil.cancel("Home.getMatchInfo");
        super.onDestroy();
    }
}
