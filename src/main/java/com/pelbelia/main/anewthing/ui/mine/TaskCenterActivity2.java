/*
 * Shows a task center screen that loads the user's task data from the server and fills four areas
 * from it: a horizontal list of permanent tasks, a vertical list of daily tasks, a six-day sign-in
 * strip and a three-tier watch-live reward row. getTaskList is the single fetch path. It runs from
 * initData, on every onResume, on pull-to-refresh, and when a TaskRewardSuccessEvent with flag 1
 * arrives. Claiming a daily reward goes through taskReward, whose success triggers autoRefresh and
 * so a full refetch. One loading dialog is shared by all requests, and the response callbacks
 * write into views bound in initView, so those views must exist before the first response arrives.
 */
package com.pelbelia.main.anewthing.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.Constants;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.custom.ItemDecoration;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.JsonUtil;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.NotchScreenManagerUtil;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.EditProfileActivity;
import com.pelbelia.main.activity.MyTaskActivity;
import com.pelbelia.main.anewthing.adapter.HorizontalTaskHAdapter;
import com.pelbelia.main.anewthing.base.BaseActivity;
import com.pelbelia.main.bean.Bonus2Bean;
import com.pelbelia.main.bean.TaskBean;
import com.pelbelia.main.bean.TaskItemBean;
import com.pelbelia.main.bean.WatchItemBean;
import com.pelbelia.main.event.JumpMainEvent;
import com.pelbelia.main.event.TaskRewardSuccessEvent;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the click listener for the watch-reward button, the title-bar help link and the
 * go-to-live button; onClick tells them apart by view id.
 */
public class TaskCenterActivity2 extends BaseActivity implements View.OnClickListener {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * 签到布局
     */
    private TextView tv_signin_num;
    /**
     * Holds seven day labels. setSignInView loops over groupDays.length (6), so it only writes
     * indices 0 to 5 here.
     */
    private TextView[] days = new TextView[7];
    private ViewGroup[] groupDays = new ViewGroup[6];
    /**
     * Parallel to groupDays: the same index refers to the same sign-in day.
     */
    private TextView[] day_text = new TextView[6];
    /**
     * 签到布局 结束
     */

    /**
     * 每日新人布局
     */
    private LinearLayout ll_newable_task;
    private LinearLayout ll_daily_task;
    /**
     * 每日新人布局 结束
     */

    /**
     * 直播间任务布局
     */

    private TextView tv_looks_live_num_title;
    private TextView tv_to_live;
    /**
     * rewardNums and rewardStatus are filled in initView from the three tv_reward_* fields, so
     * index i matches reward tier i in setWatchLiveRewards.
     */
    private TextView[] rewardNums = new TextView[3];
    private TextView tv_reward_nums_one;
    private TextView tv_reward_nums_two;
    private TextView tv_reward_nums_three;
    private TextView[] rewardStatus = new TextView[3];
    private TextView tv_reward_status_one;
    private TextView tv_reward_status_two;
    private TextView tv_reward_status_three;
    private FrameLayout frame_one, frame_two, frame_three;
    private View v_one, v_two, v_three, v_four;
    private ImageView img_avatar;
    /**
     * Created in initData; showDialog and dismissDialog null-check it, so calls made before it
     * exists do nothing.
     */
    private Dialog mLoadingDialog;
    /**
     * Last parsed task response, replaced on each successful fetch and set to null if parsing
     * yields null.
     */
    private TaskBean taskBean;
    private RelativeLayout rl_top;
    /**
     * Created lazily by setHotLiveView the first time a non-empty permanent task list arrives,
     * then reused.
     */
    private HorizontalTaskHAdapter mHorizontalTaskHAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_task_center2;
    }

    @Override
    protected void initView() {
        rl_top = findViewById(R.id.rl_top);
        // On notched screens the top bar is pushed down by the notch rectangle's bottom edge;
        // otherwise a fixed 24dp margin is used.
        if (NotchScreenManagerUtil.getInstance().ismHasNotch()) {
            ViewsUtils.setTopMargin(rl_top, NotchScreenManagerUtil.getInstance().getmRect().bottom);
        } else {
            ViewsUtils.setTopDPMargin(rl_top, 24);
        }
        tv_signin_num = findViewById(R.id.tv_signin_num);
        smartRefreshLayout = findViewById(R.id.refresh_layout);
        ll_newable_task = findViewById(R.id.ll_newable_task);
        ll_daily_task = findViewById(R.id.ll_daily_task);
        frame_one = findViewById(R.id.frame_one);
        frame_three = findViewById(R.id.frame_three);
        frame_two = findViewById(R.id.frame_two);
        tv_looks_live_num_title = findViewById(R.id.tv_looks_live_num_title);
        tv_to_live = findViewById(R.id.tv_to_live);
        tv_reward_nums_one = findViewById(R.id.tv_reward_nums_one);
        tv_reward_nums_two = findViewById(R.id.tv_reward_nums_two);
        tv_reward_nums_three = findViewById(R.id.tv_reward_nums_three);
        tv_reward_status_one = findViewById(R.id.tv_reward_status_one);
        tv_reward_status_two = findViewById(R.id.tv_reward_status_two);
        tv_reward_status_three = findViewById(R.id.tv_reward_status_three);
        v_one = findViewById(R.id.v_one);
        v_two = findViewById(R.id.v_two);
        v_three = findViewById(R.id.v_three);
        v_four = findViewById(R.id.v_four);
        img_avatar = findViewById(R.id.img_avatar);
        days[0] = findViewById(R.id.tv_day_01);
        days[1] = findViewById(R.id.tv_day_02);
        days[2] = findViewById(R.id.tv_day_03);
        days[3] = findViewById(R.id.tv_day_04);
        days[4] = findViewById(R.id.tv_day_05);
        days[5] = findViewById(R.id.tv_day_06);
        days[6] = findViewById(R.id.tv_day_07);
        day_text[0] = findViewById(R.id.ll_day_text_1);
        day_text[1] = findViewById(R.id.ll_day_text_2);
        day_text[2] = findViewById(R.id.ll_day_text_3);
        day_text[3] = findViewById(R.id.ll_day_text_4);
        day_text[4] = findViewById(R.id.ll_day_text_5);
        day_text[5] = findViewById(R.id.ll_day_text_6);
        groupDays[0] = findViewById(R.id.ll_day_1);
        groupDays[1] = findViewById(R.id.ll_day_2);
        groupDays[2] = findViewById(R.id.ll_day_3);
        groupDays[3] = findViewById(R.id.ll_day_4);
        groupDays[4] = findViewById(R.id.ll_day_5);
        groupDays[5] = findViewById(R.id.ll_day_6);
        rewardNums[0] = tv_reward_nums_one;
        rewardNums[1] = tv_reward_nums_two;
        rewardNums[2] = tv_reward_nums_three;
        rewardStatus[0] = tv_reward_status_one;
        rewardStatus[1] = tv_reward_status_two;
        rewardStatus[2] = tv_reward_status_three;

        // Pull-to-refresh simply refetches; the spinner is stopped in getTaskList's onFinish.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getTaskList();

            }
        });
        findViewById(R.id.tv_get_reward).setOnClickListener(this);
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        tv_to_live.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mLoadingDialog = DialogUitl.loadingDialog(this);
        UserBean userBean = CommonAppConfig.getInstance().getUserBean();
        // The avatar is loaded once from the cached user and is not reloaded on later fetches.
        ImgLoader.displayAvatar(mContext, userBean.getAvatar(), img_avatar);
        getTaskList();
    }

    /**
     * Shows the loading dialog, requests the task list, then routes each part of the parsed
     * TaskBean to its view builder. Parts that are missing or empty are skipped, so their views
     * keep whatever an earlier fetch drew.
     */
    public void getTaskList() {
        showDialog();
        MainHttpUtil.getTaskList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                dismissDialog();
                // Only the first element of info is parsed; an empty or null payload leaves every
                // view unchanged.
                if (info == null || info.length < 1 || info[0] == null) {
                    return;
                }
                TaskBean jsonToBean = JsonUtil.getJsonToBean(info[0], TaskBean.class);
                taskBean = jsonToBean;
                // When the permanent list is null or empty, the horizontal list is not cleared and
                // keeps its previous items.
                if (jsonToBean == null || jsonToBean.getForever() == null || jsonToBean.getForever().size() <= 0) {
                } else {
                    setHotLiveView(jsonToBean.getForever());
                }
                // Likewise, an empty daily list leaves ll_daily_task with the rows from the
                // previous fetch.
                if (jsonToBean == null || jsonToBean.getEveryday() == null || jsonToBean.getEveryday().size() <= 0) {
                } else {
                    //每日新手
                    addTaskItem(ll_daily_task, jsonToBean.getEveryday());
                }
                // Sign-in and watch data are read only after this null check, because they
                // dereference jsonToBean directly.
                if (jsonToBean == null) {
                    return;
                }
                //设置签到信息
                setSignInView(jsonToBean.getBonus());
                //看直播任务，只取第一个
                if (jsonToBean.getWatch() != null && jsonToBean.getWatch().size() > 0) {
                    // Only the first watch item is drawn, even if the server returns several.
                    setWatchLiveRewards(jsonToBean.getWatch().get(0));
                }


            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish dismisses again after onSuccess; dismissDialog checks isShowing, so the
                // second call does nothing when the dialog is already closed.
                dismissDialog();
                if (smartRefreshLayout != null) smartRefreshLayout.finishRefresh();
            }
        });


    }

    /**
     * Marks each of the six days as claimed or shows its coin reward. Days before bonus_day are
     * claimed, and day bonus_day itself is claimed only when getBonus() is 1. Example: bonus_day=3
     * and bonus=1 make indices 0 and 1 claimed by the first branch, index 2 claimed by the second,
     * and indices 3 to 5 show bonus_list coins. With bonus=0, index 2 shows its coins instead.
     * bonus_list must have an entry at every index that reaches the coin branch.
     */
    private void setSignInView(Bonus2Bean bonus) {
        int continue_day = bonus.getCount_day();
        //显示当前签到天数
        String value_continue_day = WordUtil.getString(R.string.bonus_sign_1) + "<font color='#D81E06'>" + continue_day + "</font>" + WordUtil.getString(R.string.bonus_day);
        tv_signin_num.setText(Html.fromHtml(value_continue_day));
        /**
         * 之前的天数及今天已签到的显示已领取，其余显示可得钻石
         */
        List<Bonus2Bean.BonusListBean> bonus_list = bonus.getBonus_list();
        for (int i = 0; i < groupDays.length; i++) {
            if (i < bonus.getBonus_day() - 1) {
                days[i].setText("已领取");
                days[i].setTextColor(Color.WHITE);
                groupDays[i].setBackground(ContextCompat.getDrawable(this, R.drawable.bg_bouns_selected));
                day_text[i].setTextColor(Color.WHITE);
            } else if (i == bonus.getBonus_day() - 1 && bonus.getBonus() == 1) {
                days[i].setText("已领取");
                days[i].setTextColor(Color.WHITE);
                day_text[i].setTextColor(Color.WHITE);
                groupDays[i].setBackground(ContextCompat.getDrawable(this, R.drawable.bg_bouns_selected));

            } else {
                days[i].setText(bonus_list.get(i).getCoin() + "钻石");
                groupDays[i].setBackground(ContextCompat.getDrawable(this, R.drawable.bg_bouns_2));
            }
        }
    }


    /**
     * 设置看直播赚钱任务
     */
    private void setWatchLiveRewards(WatchItemBean bean) {
        // Expects at least three rewards and draws one tier per index. A claimed tier (is_reward
        // non-zero) shows "received". An unclaimed tier whose nums is at most finish shows "can
        // receive". Any other tier shows the required game count. Example: finish=5 with unclaimed
        // nums 3, 5 and 10 gives can receive, can receive, "10场比赛". The diamond amount is shown in
        // every case.
        int finish = bean.getFinish();
        List<WatchItemBean.RewardItemBean> rewards = bean.getRewards();
        for (int i = 0; i < 3; i++) {
            WatchItemBean.RewardItemBean rewardBean = rewards.get(i);
            if (rewardBean.getIs_reward() == 0) {
                if (rewardBean.getNums() <= finish) {//场次已够，可以领取
                    rewardStatus[i].setText(getString(R.string.can_receive));
                    rewardStatus[i].setTextColor(Color.WHITE);
                    rewardNums[i].setText(rewardBean.getReward().getAmount() + "钻石");
                    rewardNums[i].setTextColor(Color.WHITE);
                } else {//还有得看
                    rewardStatus[i].setText(rewardBean.getNums() + "场比赛");
                    rewardStatus[i].setTextColor(Color.WHITE);
                    rewardNums[i].setText(rewardBean.getReward().getAmount() + "钻石");
                    rewardNums[i].setTextColor(Color.WHITE);
                }

            } else {
                rewardStatus[i].setText(getString(R.string.received));
                rewardStatus[i].setTextColor(Color.WHITE);
                rewardNums[i].setText(rewardBean.getReward().getAmount() + "钻石");
                rewardNums[i].setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * The first call sets up the RecyclerView with a horizontal LinearLayoutManager and an
     * offset-only decoration. Later calls only swap the data list, which prevents decorations from
     * piling up on repeated fetches. Both paths end with notifyDataSetChanged.
     */
    private void setHotLiveView(List<TaskItemBean> tasks) {
        if (mHorizontalTaskHAdapter == null) { //adapter == null
            mRecyclerView = findViewById(R.id.RecyclerView);
            ItemDecoration itemDecoration = new ItemDecoration(this, 0, 8, 0);
            itemDecoration.setOnlySetItemOffsetsButNoDraw(true);        //只设置item之间的偏移量，而不draw
            mRecyclerView.addItemDecoration(itemDecoration);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mHorizontalTaskHAdapter = new HorizontalTaskHAdapter(this, tasks);
            mRecyclerView.setAdapter(mHorizontalTaskHAdapter);
        } else {
            mHorizontalTaskHAdapter.setmTaskItemBeans(tasks);
        }
        mHorizontalTaskHAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the container from scratch on every fetch, one inflated item_task2 row per task.
     * removeAllViews prevents duplicate rows after a refresh. A null container returns early, and
     * taskItemList must be non-null.
     */
    private void addTaskItem(LinearLayout taskLayout, List<TaskItemBean> taskItemList) {
        if (taskLayout == null) {
            return;
        }
        taskLayout.removeAllViews();

        for (int i = 0; i < taskItemList.size(); i++) {
            RelativeLayout layout1 = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_task2, null);
            ImageView img_icon = layout1.findViewById(R.id.img_icon);
            TextView tv_tips = layout1.findViewById(R.id.tv_action);
            TextView tv_task_name = layout1.findViewById(R.id.tv_task_name);
            TextView tv_task_tips = layout1.findViewById(R.id.tv_task_tips);

            TaskItemBean bean = taskItemList.get(i);
            // Progress is appended to the name, e.g. finish=1 and number=3 gives "name (1/3)".
            tv_task_name.setText(bean.getName() + " (" + bean.getFinish() + "/" + bean.getNumber() + ")");

            if (bean.getReward() != null) {
                tv_task_tips.setText(new StringBuffer().append("奖励").append(bean.getReward().getAmount()).append(CommonAppConfig.getInstance().getCoinName()).toString());

            } else {
                tv_task_tips.setText("暂无奖励");
            }
            // The icon is looked up by task key in MyTaskActivity.TASK_ICON_MAP, so every key the
            // server sends needs an entry there.
            ImgLoader.display(mContext, MyTaskActivity.TASK_ICON_MAP.get(bean.getKey()).intValue(), img_icon);

            tv_tips.setTextColor(Color.WHITE);
            // Button state has three cases. finish reaching number with the reward claimed gives a
            // grey "claimed" button. Reaching number without claiming gives a green "claim"
            // button. Anything less shows "in progress".
            if (bean.getFinish() >= bean.getNumber()) {
                if (bean.isIs_reward()) {
                    tv_tips.setText("已领取");
                    tv_tips.setTextColor(ContextCompat.getColor(mContext, R.color.black_666666));
                    tv_tips.setBackgroundResource(R.drawable.bg_solid_gray_11);
                } else {
                    tv_tips.setText("领取");
                    tv_tips.setTextColor(Color.WHITE);
                    tv_tips.setBackgroundResource(R.drawable.bg_solid_green_11);
                }
            } else {
                tv_tips.setText("进行中");
                tv_tips.setTextColor(Color.WHITE);
                tv_tips.setBackgroundResource(R.drawable.bg_bouns_btn);
            }
            // The listener captures this row's bean, so it acts on the state from the fetch that
            // built the row. A claimed task does nothing, a finished one claims via taskReward,
            // and an unfinished one goes to toFinishTask.
            tv_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!canClick()) {
                        return;
                    }
                    if (bean.getFinish() >= bean.getNumber()) {//任务完成
                        if (bean.isIs_reward()) {
                        } else {//去领取
                            taskReward(bean.getKey());
                        }
                    } else {//去完成任务
                        toFinishTask(bean.getKey());
                    }
                }
            });
            taskLayout.addView(layout1);
        }
    }

    /**
     * Matches the server key against Constants.Task enum names. SET_AVATAR and CHARGE open another
     * screen on top of this one. FIRST_VIDEO, SHARE_VIDEO and LIKE_VIDEO post JumpMainEvent(2) and
     * close this screen. ATTENTION_ANCHOR, SEND_BARRAGE, SEND_GIFT and SHARE_ROOM post
     * JumpMainEvent(0) and close it. Unmatched keys do nothing.
     */
    public void toFinishTask(String key) {

        if (key.equals(Constants.Task.SET_AVATAR.name())) {//上传头像
            mContext.startActivity(new Intent(mContext, EditProfileActivity.class));
        } else if (key.equals(Constants.Task.CHARGE.name())) {//充值
            RouteUtil.forwardMyCoin(mContext);
        } else if (key.equals(Constants.Task.FIRST_VIDEO.name())) {
            EventBus.getDefault().post(new JumpMainEvent(2));
            finish();
        } else if (key.equals(Constants.Task.ATTENTION_ANCHOR.name())) {//关注主播
            EventBus.getDefault().post(new JumpMainEvent(0));
            finish();
        } else if (key.equals(Constants.Task.SEND_BARRAGE.name())) {//发送弹幕
            EventBus.getDefault().post(new JumpMainEvent(0));
            finish();
        } else if (key.equals(Constants.Task.SEND_GIFT.name())) {//发送礼物
            EventBus.getDefault().post(new JumpMainEvent(0));
            finish();
        } else if (key.equals(Constants.Task.SHARE_VIDEO.name())) {//分享视频
            EventBus.getDefault().post(new JumpMainEvent(2));
            finish();
        } else if (key.equals(Constants.Task.LIKE_VIDEO.name())) {//喜欢视频
            EventBus.getDefault().post(new JumpMainEvent(2));
            finish();
        } else if (key.equals(Constants.Task.SHARE_ROOM.name())) {//分享直播间
            EventBus.getDefault().post(new JumpMainEvent(0));
            finish();
        }
    }

    /**
     * Delivered on the main thread, so getTaskList can touch views directly; only a successAndLoad
     * value of 1 triggers a refetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskRewardSuccessEvent(TaskRewardSuccessEvent event) {
        if (null == event) return;
        if (1 == event.getSuccessAndLoad()) {
            getTaskList();
        }

    }


    /**
     * Refetches on every resume, so progress made on screens opened from here, such as the profile
     * or coin pages, is shown on return.
     */
    @Override
    protected void onResume() {
        getTaskList();
        super.onResume();
    }

    /**
     * Requests the reward for one daily task key. The server message is toasted whatever the code
     * is. Only code 0 calls autoRefresh, which fires the OnRefreshListener and thus getTaskList to
     * redraw the lists.
     */
    public void taskReward(String key) {
        showDialog();
        MainHttpUtil.rewardTask(key, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                dismissDialog();
                ToastUtil.show(msg);
                if (code == 0) {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.autoRefresh();
                    }
                }
            }

            @Override
            public void onError() {
                super.onError();
                dismissDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The base-class canClick gate is checked first; when it reports false the click is
        // ignored.
        if (!canClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_get_reward) {//看直播的奖励领取
            showDialog();
            // The response is parsed as a single WatchItemBean and drawn straight into the reward
            // row, without a full task-list refetch. A missing or unparsable payload toasts the
            // server message instead.
            MainHttpUtil.getRewardWatch(0, 1, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    dismissDialog();
                    if (code == 0 && info != null && info.length >= 1 && info[0] != null) {
                        WatchItemBean watchItemBean = JsonUtil.getJsonToBean(info[0], WatchItemBean.class);
                        if (watchItemBean != null) {
                            setWatchLiveRewards(watchItemBean);
                        } else {
                            ToastUtil.show(msg);
                        }
                    } else {
                        ToastUtil.show(msg);
                    }
                }

                @Override
                public void onError() {
                    super.onError();
                    dismissDialog();
                    L.e("-------------------onError()");
                }
            });
        } else if (id == R.id.tv_title_right) {//打开详细说明界面
            // Opens the detail explanation page in the shared web view screen.
            WebViewActivity.forward(mContext, HtmlConfig.DETAIL);
        } else if (id == R.id.tv_to_live) {//去直播
            // Posts JumpMainEvent(0) and closes this screen, the same route toFinishTask uses for
            // live-room tasks.
            EventBus.getDefault().post(new JumpMainEvent(0));
            finish();
        }
    }


    private void showDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }

    /**
     * isShowing is checked so the several dismiss paths (onSuccess, onFinish, onError) can all
     * call this without extra care.
     */
    private void dismissDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // After the base teardown, pending requests under the "getTaskList" tag are cancelled.
        MainHttpUtil.cancel("getTaskList");
    }
}
