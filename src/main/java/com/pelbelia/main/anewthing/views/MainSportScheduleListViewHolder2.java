/*
 * Shows a horizontal strip of match classes above a paged match list and filters the list by the
 * selected class. init wires both lists, then fetches the classes for liveclassid with
 * MainHttpUtil.getMatchClass. The first class is selected automatically, and every selection
 * stores its league id in leagueid and reloads the list, whose DataHelper sends liveclassid and
 * leagueid with each page request. Row taps come back through openDialog and subscribe; a
 * successful subscription change updates the tapped bean in place and redraws the rows instead of
 * reloading.
 */
package com.pelbelia.main.anewthing.views;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.MatchInfoBean;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.dialog.CommonConfirmDialog;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.IScheduleClickListener;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.UmengSDKUtils;
import com.pelbelia.common.views.AbsCommonViewHolder;
import com.pelbelia.live.activity.LiveMatchSourceActivity;
import com.pelbelia.live.bean.MatchClassBean;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.LoginActivity;
import com.pelbelia.main.adapter.SportMatchClassListAdapter;
import com.pelbelia.main.anewthing.adapter.MainSportScheduleListAdapter2;
import com.pelbelia.main.dialog.ScheduleRoomDialog;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description: 赛程列表viewholder
 */
public class MainSportScheduleListViewHolder2 extends AbsCommonViewHolder implements OnItemClickListener<MatchClassBean>,
        IScheduleClickListener {


    /**
     * Taken from the constructor through processArguments and sent with both the class request and
     * every match page request.
     */
    private int liveclassid;
    /**
     * League id of the selected class; it stays null until refreshList first runs.
     */
    private String leagueid;
    private RecyclerView recycler_match_class;
    protected CommonRefreshView mRefreshView;

    private MainSportScheduleListAdapter2 adapter;
    /**
     * The same list instance backs matchClassListAdapter, so items added here appear only once
     * that adapter is notified.
     */
    private List<MatchClassBean> matchClassList;
    private SportMatchClassListAdapter matchClassListAdapter;

    public MainSportScheduleListViewHolder2(Context context, ViewGroup parentView, int liveclassid) {
        // liveclassid is forwarded as the argument list that processArguments unpacks.
        super(context, parentView, liveclassid);
    }

    @Override
    protected void processArguments(Object... args) {
        if (args != null) {
            // args[0] must be an Integer; the cast unboxes it and throws if the value is of
            // another type.
            liveclassid = (int) args[0];
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_sport_schedule_list;
    }

    @Override
    public void init() {
        matchClassList = new ArrayList<>();
        mRefreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        mRefreshView.setClassicsHeaderAccentColor(ContextCompat.getColor(mContext,  R.color.black_1a1a1a));

        recycler_match_class = (RecyclerView) findViewById(R.id.recycler_match_class);
        recycler_match_class.setHasFixedSize(true);
        // 水平左右滑动
        recycler_match_class.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives the matchClassList instance itself, so the later addAll changes its
        // data directly.
        matchClassListAdapter = new SportMatchClassListAdapter(mContext, matchClassList);
        matchClassListAdapter.setOnItemClickListener(this);
        recycler_match_class.setAdapter(matchClassListAdapter);

        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_list);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<MatchInfoBean>() {
            @Override
            public RefreshAdapter<MatchInfoBean> getAdapter() {
                if (adapter == null) {
                    adapter = new MainSportScheduleListAdapter2(mContext);
                    adapter.setiScheduleClickListener(MainSportScheduleListViewHolder2.this);
                }
                return adapter;
            }

            @Override
            public List<MatchInfoBean> processData(String[] info) {
                // Arrays.toString joins the element strings inside brackets, for example {"id":1}
                // and {"id":2} into [{"id":1}, {"id":2}], giving a JSON array for fastjson.
                return JSON.parseArray(Arrays.toString(info), MatchInfoBean.class);
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // leagueid is read when each request is built, so a reload always uses the class
                // chosen most recently in refreshList.
                MainHttpUtil.getMatchInfo(liveclassid, leagueid, p, callback);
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
        // loadData does not start the match list; its first load begins here, once the classes
        // arrive and the first one is selected.
        MainHttpUtil.getMatchClass(liveclassid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A reply with no entries, or with entries that parse to an empty list, shows the
                // empty layout whatever its code, and the strip stays empty.
                if (info != null && info.length > 0) {
                    List<MatchClassBean> list = JSON.parseArray(Arrays.toString(info), MatchClassBean.class);
                    if (list != null && list.size() > 0) {
                        matchClassList.addAll(list);
                        // Selecting index 0 also notifies the strip adapter, which is what makes
                        // the newly added classes appear.
                        refreshList(list.get(0), 0);
                    } else {
                        mRefreshView.showEmpty();
                    }
                } else {
                    mRefreshView.showEmpty();
                }
            }
        });
    }

    @Override
    public void onItemClick(MatchClassBean bean, int position) {
        refreshList(bean, position);
        // A strip click is reported through UmengSDKUtils.onEvent only when liveclassid is 4 or 5,
        // each with its own event name; other ids report nothing.
        if (liveclassid == 4) {
            UmengSDKUtils.onEvent("umeng_051");
        } else if (liveclassid == 5) {
            UmengSDKUtils.onEvent("umeng_052");
        }
    }

    @Override
    public void openDialog(MatchInfoBean bean) {
        // A single live entry opens LiveMatchSourceActivity, which requires mContext to be an
        // Activity. A null bean, a null or empty list, or several entries show ScheduleRoomDialog.
        if (bean != null && bean.getLives() != null) {
            if (bean.getLives().size() == 1) {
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
        // Logged-out users go to LoginActivity. issub 0 subscribes at once with 1, and any other
        // value must be confirmed before 0 is sent.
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

    private void subscribe(final MatchInfoBean bean, final int isSub) {
        MainHttpUtil.subMatch(bean.getId(), isSub, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                if (code == 0) {
                    // On success the bean's issub is set to the value just sent, and the rows are
                    // redrawn without a new request. For example, confirming a cancel stores 0, so
                    // the next tap subscribes directly without a dialog.
                    bean.setIssub(isSub);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void refreshList(MatchClassBean bean, int position) {
        // Does nothing until init has created the strip adapter. leagueid is stored before
        // initData so that the page request built in loadData carries the new league.
        if (matchClassListAdapter != null) {
            matchClassListAdapter.setSelectItem(position);
            matchClassListAdapter.notifyDataSetChanged();
            leagueid = bean.getLeagueId();
            mRefreshView.initData();
        }
    }

    @Override
    public void loadData() {
        // Runs only the base behaviour; the list load is started by the class callback in init and
        // by refreshList.
        super.loadData();
    }

    @Override
    public void onDestroy() {
        // Drops pending requests under the tag "Home.getMatchInfo" before the base teardown.
        MainHttpUtil.cancel("Home.getMatchInfo");
        super.onDestroy();
    }
}
