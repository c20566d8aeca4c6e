/*
 * Shows a paged, pull-to-refresh match list inside a view holder and handles taps on its rows.
 * init finds the CommonRefreshView and gives it a DataHelper that builds the adapter, requests
 * each page with MainHttpUtil.getMatchInfo and parses the reply into MatchInfoBean objects.
 * loadData later asks the view to start loading. The adapter calls back into openDialog and
 * subscribe, which open a live source or a room dialog, or change the match subscription and
 * reload the list.
 */
package com.pelbelia.main.anewthing.views;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.MatchInfoBean;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.dialog.CommonConfirmDialog;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.IScheduleClickListener;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.views.AbsCommonViewHolder;
import com.pelbelia.live.activity.LiveMatchSourceActivity;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.LoginActivity;
import com.pelbelia.main.anewthing.adapter.MainSportScheduleListAdapter2;
import com.pelbelia.main.dialog.ScheduleRoomDialog;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

public class MainSportScheduleHotViewHolder2 extends AbsCommonViewHolder implements IScheduleClickListener {
    /**
     * Created lazily on the first getAdapter call and kept for the holder's lifetime; it reports
     * row and subscribe taps back to this holder.
     */
    private MainSportScheduleListAdapter2 adapter;
    protected CommonRefreshView mRefreshView;

    public MainSportScheduleHotViewHolder2(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_sport_schedule_hot;
    }

    @Override
    public void init() {
        mRefreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_list);
        mRefreshView.setClassicsHeaderAccentColor(ContextCompat.getColor(mContext, R.color.black_1a1a1a));
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The refresh view obtains its adapter, its page requests and its parsing from this
        // helper, so it has to be set before loadData starts a load.
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<MatchInfoBean>() {
            @Override
            public RefreshAdapter<MatchInfoBean> getAdapter() {
                if (adapter == null) {
                    adapter = new MainSportScheduleListAdapter2(mContext);
                    adapter.setiScheduleClickListener(MainSportScheduleHotViewHolder2.this);
                }
                return adapter;
            }

            @Override
            public List<MatchInfoBean> processData(String[] info) {
                // Arrays.toString turns the element strings into one bracketed, comma-joined text:
                // {"id":1} and {"id":2} become [{"id":1}, {"id":2}], which fastjson parses as a
                // bean list.
                return JSON.parseArray(Arrays.toString(info), MatchInfoBean.class);
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // This request matches the one in the subscription holder except for the first
                // argument, which is 0 here and -1 there.
                MainHttpUtil.getMatchInfo(0, "0", p, callback);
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
    public void loadData() {
        super.loadData();
        // mRefreshView is assigned in init; if loadData runs first, only the base behaviour
        // happens.
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending requests under the tag "Home.getMatchInfo" before the base teardown runs.
        MainHttpUtil.cancel("Home.getMatchInfo");
        super.onDestroy();
    }


    @Override
    public void openDialog(MatchInfoBean bean) {
        // Exactly one live entry opens LiveMatchSourceActivity directly. A null bean, a null or
        // empty live list, or several entries show ScheduleRoomDialog.
        if (bean != null && bean.getLives() != null) {
            if (bean.getLives().size() == 1) {
                // mContext must be an Activity here; otherwise the cast throws ClassCastException.
                LiveMatchSourceActivity.forward((Activity) mContext, bean.getGameId(), bean.getLiveclassid());
            } else {
                ScheduleRoomDialog.showDialog(mContext, bean);
            }
        } else {
            ScheduleRoomDialog.showDialog(mContext, bean);
        }
    }

    @Override
    public void subscribe(final MatchInfoBean bean) {
        // Without a login the user goes to LoginActivity and nothing else happens. issub 0
        // subscribes immediately with 1, and any other value asks for confirmation before sending
        // 0.
        if (!CommonAppConfig.getInstance().isLogin()) {
            LoginActivity.forward(mContext);
            return;
        }
        if (bean.getIssub() == 0) {
            subscribe(bean, 1);
        } else {
            CommonConfirmDialog.showDialog(mContext, mContext.getString(R.string.confirm_to_cancel_subscribe_match), new CommonConfirmDialog.IDialogSelect() {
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
     * Shows the server message on every reply. Only code 0 triggers initData, which reloads the
     * list so the subscribe state comes from the server.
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
}
