/*
 * Shows a pull-to-refresh, paged list of matches and handles the list's row actions. The refresh
 * view asks the data helper for the adapter, pages and parsed rows, and this holder is the
 * adapter's click listener. Opening a match goes straight to the live source screen when it has
 * exactly one live, and otherwise shows a room dialog. Subscribing first requires login and sends
 * the new state to the server. Each successful change reloads the list from the start.
 */
package com.pelbelia.main.views;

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
import com.pelbelia.main.adapter.MainSportScheduleListAdapter;
import com.pelbelia.main.dialog.ScheduleRoomDialog;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

public class MainSportScheduleHotViewHolder extends AbsCommonViewHolder implements IScheduleClickListener {

    protected CommonRefreshView mRefreshView;
    private MainSportScheduleListAdapter adapter;


    public MainSportScheduleHotViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_sport_schedule_hot;
    }

    @Override
    public void init() {
        // init must run before loadData or subscribe, since both use mRefreshView.
        mRefreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_list);

        mRefreshView.setClassicsHeaderAccentColor(ContextCompat.getColor(mContext, R.color.black_1a1a1a));
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<MatchInfoBean>() {
            @Override
            public RefreshAdapter<MatchInfoBean> getAdapter() {
                // The adapter is built only once, so later refreshes reuse it and keep this holder
                // as its click listener.
                if (adapter == null) {
                    adapter = new MainSportScheduleListAdapter(mContext);
                    adapter.setiScheduleClickListener(MainSportScheduleHotViewHolder.this);
                }
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Only the page number changes between calls; both leading arguments stay zero.
                MainHttpUtil.getMatchInfo(0,  0  + "",p, callback);
            }

            @Override
            public List<MatchInfoBean> processData(String[] info) {
                // Arrays.toString joins the items as "[a, b]", so items {"{\"id\":1}",
                // "{\"id\":2}"} become the JSON array text "[{\"id\":1}, {\"id\":2}]" for fastjson
                // to parse into beans.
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
    public void loadData() {
        super.loadData();
        // The check skips loading when init has not yet created the refresh view.
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any pending match list request by its tag before teardown, so its callback does
        // not run against a destroyed view.
        MainHttpUtil.cancel("Home.getMatchInfo");
        super.onDestroy();
    }

    @Override
    public void openDialog(MatchInfoBean bean) {
        // Only a bean with exactly one live skips the dialog; zero, several or a null live list
        // all go to ScheduleRoomDialog.
        if (bean != null && bean.getLives() != null && bean.getLives().size() == 1) {
            // The cast requires this holder's context to be an Activity.
            LiveMatchSourceActivity.forward((Activity) mContext, bean.getGameId(),bean.getLiveclassid());
        } else {
            ScheduleRoomDialog.showDialog(mContext, bean);
        }
    }

    @Override
    public void subscribe(MatchInfoBean bean) {
        if (!CommonAppConfig.getInstance().isLogin()) {
            LoginActivity.forward(mContext);
            return;
        }
        // An issub of 0 subscribes at once; any other value asks for confirmation before sending 0
        // to unsubscribe.
        if (bean.getIssub() == 0) {
            subscribe(bean, 1);
        } else {
            CommonConfirmDialog.showDialog(mContext,
                    mContext.getString(R.string.confirm_to_cancel_subscribe_match), new CommonConfirmDialog.IDialogSelect() {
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

    private void subscribe(MatchInfoBean bean, int isSub) {
        MainHttpUtil.subMatch(bean.getId(), isSub, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The server message is shown whatever the result code.
                ToastUtil.show(msg);
                if (code == 0) {
                    // Code 0 reloads the list from its first page, so the rows show the updated
                    // subscription state.
                    mRefreshView.initData();
                }
            }
        });
    }
}
