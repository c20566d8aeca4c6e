/*
 * Lists the user's daily tasks and lets each row either claim a reward or jump to the place where
 * the task is done. CommonRefreshView drives loading: the DataHelper fetches the whole task list
 * in one getTaskList call, pulls the everyday list out of the first info string and turns off
 * load-more after each refresh. Row taps go through onItemClick, which either posts a reward claim
 * and reloads the list on success, or routes to a profile, coin or main-tab screen. The helper
 * creates the adapter lazily and registers this holder as its click listener, and onDestroy
 * cancels the pending list request.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.pelbelia.common.Constants;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.JsonUtil;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.views.AbsCommonViewHolder;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.EditProfileActivity;
import com.pelbelia.main.adapter.DailyTaskListAdapter;
import com.pelbelia.main.bean.TaskBean;
import com.pelbelia.main.bean.TaskItemBean;
import com.pelbelia.main.event.JumpMainEvent;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DailyTaskViewHolder extends AbsCommonViewHolder implements OnItemClickListener<TaskItemBean> {
    private CommonRefreshView mRefreshView;
    private DailyTaskListAdapter mAdapter;

    public DailyTaskViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void loadData() {
        super.loadData();
        // mRefreshView is only assigned in init, so this null check skips fetching until init has
        // run.
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    public void onItemClick(TaskItemBean bean, int position) {
        // Rows without a key are ignored. A task counts as done once finish reaches number. For
        // example, finish 3 of number 3 with no reward yet claims the reward, the same row already
        // rewarded does nothing, and finish 1 of 3 opens the screen for the task.
        if (bean != null && !TextUtils.isEmpty(bean.getKey())) {
            if (bean.getFinish() >= bean.getNumber()) {
                if (!bean.isIs_reward()) {
                    taskReward(bean.getKey());
                }
            } else {
                toFinishTask(bean.getKey());
            }
        }
    }

    private void toFinishTask(String key) {
        L.e("=======Task.SET_AVATAR.name():" + Constants.Task.SET_AVATAR.name());
        // Keys are matched exactly against Constants.Task enum names, so a key with different case
        // or an unlisted name falls through every branch and nothing happens. Avatar and charge
        // tasks open their own screens; the rest post a JumpMainEvent with tab 0 or 1 for the main
        // screen to handle.
        if (key.equals(Constants.Task.SET_AVATAR.name())) {
            mContext.startActivity(new Intent(mContext, EditProfileActivity.class));
        } else if (key.equals(Constants.Task.CHARGE.name())) {
            RouteUtil.forwardMyCoin(mContext);
        } else if (key.equals(Constants.Task.FIRST_VIDEO.name())) {
            EventBus.getDefault().post(new JumpMainEvent(1));
        } else if (key.equals(Constants.Task.ATTENTION_ANCHOR.name())) {
            EventBus.getDefault().post(new JumpMainEvent(0));
        } else if (key.equals(Constants.Task.SEND_BARRAGE.name())) {
            EventBus.getDefault().post(new JumpMainEvent(0));
        } else if (key.equals(Constants.Task.SEND_GIFT.name())) {
            EventBus.getDefault().post(new JumpMainEvent(1));
        } else if (key.equals(Constants.Task.SHARE_VIDEO.name())) {
            EventBus.getDefault().post(new JumpMainEvent(1));
        } else if (key.equals(Constants.Task.LIKE_VIDEO.name())) {
            EventBus.getDefault().post(new JumpMainEvent(1));
        } else if (key.equals(Constants.Task.SHARE_ROOM.name())) {
            EventBus.getDefault().post(new JumpMainEvent(0));
        }
    }

    private void taskReward(String key) {
        MainHttpUtil.rewardTask(key, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The server message is shown whatever the code; only code 0 reloads the list, so
                // the row reflects the claimed reward.
                ToastUtil.show(msg);
                if (code == 0) {
                    mRefreshView.initData();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_daily_task;
    }

    @Override
    public void init() {
        mRefreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_live_video);
        mRefreshView.setClassicsHeaderAccentColor(ContextCompat.getColor(mContext, R.color.black_1a1a1a));
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<TaskItemBean>() {
            @Override
            public RefreshAdapter<TaskItemBean> getAdapter() {
                // The adapter is created on the first call and reused afterwards, so the click
                // listener is registered once and every later call returns the same adapter.
                if (mAdapter == null) {
                    mAdapter = new DailyTaskListAdapter(mContext);
                    mAdapter.setOnItemClickListener(DailyTaskViewHolder.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // The page number p is ignored; the task list comes back whole in one response.
                MainHttpUtil.getTaskList(callback);
            }


            @Override
            public List<TaskItemBean> processData(String[] info) {
                // Only info[0] is read, and it must hold a TaskBean JSON object whose everyday
                // list becomes the rows. A null or empty array, a bean that fails to parse or an
                // empty everyday list all yield null.
                if (info != null && info.length >= 1 && info[0] != null) {
                    TaskBean bean = JsonUtil.getJsonToBean(info[0], TaskBean.class);
                    if (bean != null && bean.getEveryday() != null && bean.getEveryday().size() > 0) {
                        return bean.getEveryday();
                    }
                }
                return null;
            }

            @Override
            public void onRefreshSuccess(List<TaskItemBean> list, int listCount) {
                // The whole list is one request, so load-more ends after every refresh.
                mRefreshView.getmSmartRefreshLayout().finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<TaskItemBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight request registered under the getTaskList tag.
        MainHttpUtil.cancel("getTaskList");
    }
}
