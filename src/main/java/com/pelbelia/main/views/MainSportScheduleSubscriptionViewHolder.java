/*
 * Shows a refreshable, paged match list, requested with fixed arguments instead of a chosen class
 * and league and driven by a CommonRefreshView data helper. init only wires the list; each
 * loadData call, made when the page is shown, restarts it from the first page. Row taps come back
 * through IScheduleClickListener. After a successful subscription change, the whole list is
 * fetched again instead of the tapped row being edited.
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

public class MainSportScheduleSubscriptionViewHolder extends AbsCommonViewHolder implements IScheduleClickListener {
    protected CommonRefreshView mRefreshView;
    private MainSportScheduleListAdapter adapter;

    public MainSportScheduleSubscriptionViewHolder(Context context, ViewGroup parentView) {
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
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<MatchInfoBean>() {
            @Override
            public RefreshAdapter<MatchInfoBean> getAdapter() {
                // Created on the first request and kept for the life of the holder.
                if (adapter == null) {
                    adapter = new MainSportScheduleListAdapter(mContext);
                    adapter.setiScheduleClickListener(MainSportScheduleSubscriptionViewHolder.this);
                }
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // The fixed arguments -1 and "0" take the place of the class id and league id that
                // the per-class list sends; only the page number p varies.
                MainHttpUtil.getMatchInfo(-1, "0", p, callback);
            }

            @Override
            public List<MatchInfoBean> processData(String[] info) {
                // Arrays.toString wraps the elements as "[a, b]", turning the JSON object strings
                // into one JSON array for fastjson.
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
        // Skips the refresh if loadData runs before init has found the refresh view; otherwise
        // each call restarts the list from page one.
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    public void onDestroy() {
        // Only the match info tag is cancelled, because this holder sends no match class request.
        MainHttpUtil.cancel("Home.getMatchInfo");
        super.onDestroy();
    }

    /**
     * 打开直播间
     */
    @Override
    public void openDialog(MatchInfoBean match) {
        // A single live source opens LiveMatchSourceActivity directly. A null match, null lives,
        // or zero or several sources fall back to the room dialog. mContext must be an Activity
        // for the cast.
        if (match != null && match.getLives() != null && match.getLives().size() == 1) {
            LiveMatchSourceActivity.forward((Activity) mContext, match.getGameId(), match.getLiveclassid());
            return;
        }
        ScheduleRoomDialog.showDialog(mContext, match);
    }

    /**
     * 订阅
     */
    @Override
    public void subscribe(MatchInfoBean matchInfoBean) {
        // Without a login the user is sent to the login screen. An issub of 0 subscribes straight
        // away; any other value needs confirmation before the cancel is sent.
        if (!CommonAppConfig.getInstance().isLogin()) {
            LoginActivity.forward(mContext);
            return;
        }
        if (matchInfoBean.getIssub() == 0) {
            //订阅
            subscribe(matchInfoBean, 1);
        } else {
            //取消订阅
            CommonConfirmDialog.showDialog(mContext, mContext.getString(R.string.confirm_to_cancel_subscribe_match), new CommonConfirmDialog.IDialogSelect() {
                @Override
                public void onConfirm() {
                    subscribe(matchInfoBean, 0);
                }

                @Override
                public void onCancel() {

                }
            });


        }
    }

    private void subscribe(MatchInfoBean matchInfoBean, int issub) {
        MainHttpUtil.subMatch(matchInfoBean.getId(), issub, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The server message is always shown. On code 0 the list is reloaded from page
                // one, so the server's rows replace the current ones.
                ToastUtil.show(msg);
                if (code == 0) {
                    mRefreshView.initData();

                }
            }
        });
    }
}
