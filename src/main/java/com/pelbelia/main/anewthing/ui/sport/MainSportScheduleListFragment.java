/*
 * Shows the matches of one live class, filtered by league: a horizontal strip of leagues above a
 * paged, pull-to-refresh match list. newInstance stores the class id. initView creates the league
 * list, finds the refresh view and requests the leagues, and initData builds the strip and sets up
 * the list's data helper. When the leagues arrive, the first one is selected and loaded. Tapping
 * another league selects it, reloads with its league id and, for two class ids, logs an event. Row
 * actions go through openDialog and subscribe, and a successful subscription change updates the
 * row's bean in place.
 */
package com.pelbelia.main.anewthing.ui.sport;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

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
import com.pelbelia.live.activity.LiveMatchSourceActivity;
import com.pelbelia.live.bean.MatchClassBean;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.LoginActivity;
import com.pelbelia.main.adapter.SportMatchClassListAdapter;
import com.pelbelia.main.anewthing.adapter.MainSportScheduleListAdapter2;
import com.pelbelia.main.anewthing.base.BaseFragment2;
import com.pelbelia.main.dialog.ScheduleRoomDialog;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainSportScheduleListFragment extends BaseFragment2 implements OnItemClickListener<MatchClassBean>, IScheduleClickListener {
    private MainSportScheduleListAdapter2 adapter;
    private RecyclerView recycler_match_class;
    private SportMatchClassListAdapter matchClassListAdapter;
    private List<MatchClassBean> matchClassList;
    /**
     * League filter sent by loadData; null until refreshList picks a league.
     */
    private String leagueid;
    /**
     * Set only by newInstance and sent with both the league request and every match request.
     */
    private int liveclassid;
    protected CommonRefreshView mRefreshView;

    public static MainSportScheduleListFragment newInstance(int liveclassid) {
        MainSportScheduleListFragment fragment = new MainSportScheduleListFragment();
        fragment.liveclassid = liveclassid;
        return fragment;
    }

    @Override
    protected void initData() {
        // Relies on initView having already assigned mRefreshView and matchClassList.
        mRefreshView.setClassicsHeaderAccentColor(ContextCompat.getColor(context, R.color.black_1a1a1a));
        recycler_match_class = (RecyclerView) mRootView.findViewById(R.id.recycler_match_class);
        recycler_match_class.setHasFixedSize(true);
        recycler_match_class.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The strip is built over matchClassList, which starts empty; leagues are added when the
        // league request returns.
        matchClassListAdapter = new SportMatchClassListAdapter(context, matchClassList);
        matchClassListAdapter.setOnItemClickListener(this);
        recycler_match_class.setAdapter(matchClassListAdapter);
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_list);
        mRefreshView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<MatchInfoBean>() {
            @Override
            public RefreshAdapter<MatchInfoBean> getAdapter() {
                if (adapter == null) {
                    adapter = new MainSportScheduleListAdapter2(context);
                    adapter.setiScheduleClickListener(MainSportScheduleListFragment.this);
                }
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Each page request is filtered by both the class and the currently selected
                // league.
                MainHttpUtil.getMatchInfo(liveclassid, leagueid, p, callback);
            }

            @Override
            public List<MatchInfoBean> processData(String[] info) {
                // Same joining as the league parse: the string items become one JSON array text
                // before parsing.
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
    protected int initLayout() {
        return R.layout.view_main_sport_schedule_list;
    }

    @Override
    protected void initView() {
        isVisibleToUser = true;
        matchClassList = new ArrayList<>();
        mRefreshView = (CommonRefreshView) mRootView.findViewById(R.id.refreshView);
        // The league request starts as soon as the views exist. A null or empty info array, or an
        // empty parsed list, shows the empty layout instead of loading matches.
        MainHttpUtil.getMatchClass(liveclassid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    List<MatchClassBean> list = JSON.parseArray(Arrays.toString(info), MatchClassBean.class);
                    if (list != null && list.size() > 0) {
                        matchClassList.addAll(list);
                        // Selecting index 0 also triggers the first match load for that league.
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

    /**
     * 切换联赛
     */
    private void refreshList(MatchClassBean leagueBean, int index) {
        // Does nothing until initData has built the strip adapter, so in that case no league is
        // chosen and no matches load.
        if (matchClassListAdapter != null) {
            // The selection is updated and the strip redrawn before the league id changes and the
            // list reloads with it.
            matchClassListAdapter.setSelectItem(index);
            matchClassListAdapter.notifyDataSetChanged();
            leagueid = leagueBean.getLeagueId();
            mRefreshView.initData();

        }
    }

    @Override
    public void onItemClick(MatchClassBean bean, int position) {
        refreshList(bean, position);
        // Only class ids 4 and 5 log an event for a league tap; other classes log nothing.
        if (liveclassid == 4) {
            UmengSDKUtils.onEvent("umeng_051");
        } else if (liveclassid == 5) {
            UmengSDKUtils.onEvent("umeng_052");
        }
    }

    @Override
    public void openDialog(MatchInfoBean bean) {
        // Exactly one live source opens that source directly. A null bean, null lives, or zero or
        // several sources all go to the room picker dialog.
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
        // issub 0 subscribes straight away; an existing subscription is cancelled only after the
        // user confirms.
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
     * The server message is shown for any code. On code 0 the bean's issub is set to the requested
     * value and the adapter redrawn, so the row changes without a refetch; for example,
     * subscribing changes issub from 0 to 1.
     */
    private void subscribe(MatchInfoBean bean, int sub) {
        MainHttpUtil.subMatch(bean.getId(), sub, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                if (code == 0) {
                    bean.setIssub(sub);
                    adapter.notifyDataSetChanged();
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
