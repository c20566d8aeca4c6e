/*
 * Shows the schedule for one live class: a horizontal strip of match classes on top and a paged,
 * refreshable list of matches below it. init fetches the match classes, stores them and selects
 * the first, and refreshList stores that class's league id before asking the refresh view to
 * reload. As a result, each page request sent by the data helper carries the current class id and
 * league id. Taps on a match row come back through IScheduleClickListener to open a live room or
 * toggle a subscription, and a successful toggle is written into the tapped bean in place.
 */
package com.pelbelia.main.views;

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
import com.pelbelia.main.adapter.MainSportScheduleListAdapter;
import com.pelbelia.main.adapter.SportMatchClassListAdapter;
import com.pelbelia.main.dialog.ScheduleRoomDialog;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainSportScheduleListViewHolder extends AbsCommonViewHolder implements OnItemClickListener<MatchClassBean>,
        IScheduleClickListener {
    protected CommonRefreshView mRefreshView;
    /**
     * Set from the constructor argument through processArguments, and sent with the match class
     * request and with every match page request.
     */
    private int liveclassid;
    private RecyclerView recycler_match_class;
    private List<MatchClassBean> matchClassList;
    private SportMatchClassListAdapter matchClassListAdapter;
    private MainSportScheduleListAdapter adapter;
    /**
     * Null until the first match class is selected; refreshList assigns it just before each
     * reload.
     */
    private String leagueid;

    public MainSportScheduleListViewHolder(Context context, ViewGroup parentView, int liveclassid) {
        super(context, parentView, liveclassid);

    }

    @Override
    protected void processArguments(Object... args) {
        // A null argument array leaves liveclassid at its default of 0.
        if (args == null) {
            return;
        }
        // args[0] must be an Integer; it is the liveclassid handed to the super constructor.
        liveclassid = (Integer) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_sport_schedule_list;
    }

    @Override
    public void init() {
        matchClassList = new ArrayList<>();
        mRefreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        mRefreshView.setClassicsHeaderAccentColor(ContextCompat.getColor(mContext, R.color.black_1a1a1a));
        recycler_match_class = (RecyclerView) findViewById(R.id.recycler_match_class);
        recycler_match_class.setHasFixedSize(true);
        recycler_match_class.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        matchClassListAdapter = new SportMatchClassListAdapter(mContext, matchClassList);
        matchClassListAdapter.setOnItemClickListener(this);
        recycler_match_class.setAdapter(matchClassListAdapter);
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_list);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The helper drives the lower list: the refresh view asks it for the adapter, for each
        // page by number, and for the parsed rows.
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<MatchInfoBean>() {
            @Override
            public RefreshAdapter<MatchInfoBean> getAdapter() {
                // Built once and kept, so the notifyDataSetChanged in subscribe redraws the same
                // adapter the list shows.
                if (adapter == null) {
                    adapter = new MainSportScheduleListAdapter(mContext);
                    adapter.setiScheduleClickListener(MainSportScheduleListViewHolder.this);
                }
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getMatchInfo(liveclassid, leagueid, p, callback);
            }

            @Override
            public List<MatchInfoBean> processData(String[] info) {
                // Arrays.toString joins the elements as "[a, b]", so two JSON object strings
                // become one JSON array text that fastjson parses into beans.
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
        // On a non-empty result the first class is selected, which also triggers the first match
        // load. A null or empty result shows the empty layout and loads no matches.
        MainHttpUtil.getMatchClass(liveclassid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info != null && info.length > 0) {
                    List<MatchClassBean> matchClassBeanList = JSON.parseArray(Arrays.toString(info), MatchClassBean.class);
                    if (matchClassBeanList != null && matchClassBeanList.size() > 0) {
                        // The tabs are appended before refreshList, so its notifyDataSetChanged
                        // draws them with position 0 highlighted.
                        matchClassList.addAll(matchClassBeanList);
                        MatchClassBean matchClassBean = matchClassBeanList.get(0);
                        refreshList(matchClassBean, 0);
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
     * A tap on a class tab marks that position as selected, switches leagueid and reloads the
     * matches from the first page.
     */
    @Override
    public void onItemClick(MatchClassBean matchClassBean, int position) {
        refreshList(matchClassBean, position);
        // 4 and 5 are the football and basketball classes. Any other id logs no event.
        if (liveclassid == 4) {
            UmengSDKUtils.onEvent("umeng_051");
        } else if (liveclassid == 5) {
            UmengSDKUtils.onEvent("umeng_052");
        }
    }

    private void refreshList(MatchClassBean matchClassBean, int position) {
        // The null check skips the whole step, leagueid included, if init has not built the strip
        // adapter.
        if (matchClassListAdapter != null) {
            matchClassListAdapter.setSelectItem(position);
            matchClassListAdapter.notifyDataSetChanged();
            // Must come before initData, because loadData reads leagueid when the refresh view
            // requests the first page.
            leagueid = matchClassBean.getLeagueId();
            mRefreshView.initData();
        }
    }

    /**
     * 订阅赛程
     */
    @Override
    public void subscribe(MatchInfoBean matchInfoBean) {
        // A logged-out user is sent to the login screen and nothing is sent to the server.
        if (!CommonAppConfig.getInstance().isLogin()) {
            LoginActivity.forward(mContext);
            return;
        }
        // An issub of 0 subscribes at once; any other value asks for confirmation first, and only
        // onConfirm sends the cancel with 0.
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


    @Override
    public void openDialog(MatchInfoBean match) {
        // Exactly one live source opens LiveMatchSourceActivity with the game id and class id. A
        // null match, null lives, or zero or several sources show the room dialog instead. The
        // cast requires mContext to be an Activity.
        if (match != null && match.getLives() != null && match.getLives().size() == 1) {
            LiveMatchSourceActivity.forward((Activity) mContext, match.getGameId(), match.getLiveclassid());
            return;
        }
        ScheduleRoomDialog.showDialog(mContext, match);
    }

    private void subscribe(MatchInfoBean matchInfoBean, int issub) {
        // The server message is shown whatever the code. Only code 0 stores the new issub in the
        // bean and redraws the list; for example, subscribing a match with issub 0 sets it to 1
        // and the row repaints.
        MainHttpUtil.subMatch(matchInfoBean.getId(), issub, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                if (code == 0) {
                    matchInfoBean.setIssub(issub);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void onDestroy() {
        // Pending requests under both tags are cancelled before the base teardown, so their
        // callbacks do not reach this holder's views afterwards.
        MainHttpUtil.cancel("Home.getMatchInfo");
        MainHttpUtil.cancel("getMatchClass");
        super.onDestroy();
    }
}
