/*
 * Shows the newcomer task list and acts on a tapped task. Each loadData fetches the whole list in
 * one MainHttpUtil.getTaskList call, keeps the TaskBean's forever entries and ends load-more after
 * every refresh. A task whose progress has reached its target claims its reward once, and a
 * successful claim reloads the list. An unfinished task instead sends the user to its screen,
 * either by starting an activity or by posting a JumpMainEvent on EventBus.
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
import com.pelbelia.main.adapter.NewbleTaskListAdapter;
import com.pelbelia.main.bean.TaskBean;
import com.pelbelia.main.bean.TaskItemBean;
import com.pelbelia.main.event.JumpMainEvent;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新人任务
 */

public class NewbleTaskViewHolder extends AbsCommonViewHolder implements OnItemClickListener<TaskItemBean> {

    private CommonRefreshView mRefreshView;
    private NewbleTaskListAdapter mAdapter;

    public NewbleTaskViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    /**
     * Unlike holders that load only once, every call fetches again, so the list reflects progress
     * made elsewhere.
     */
    @Override
    public void loadData() {
        super.loadData();
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_newble_task;
    }

    @Override
    public void init() {
        mRefreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_live_video);
        mRefreshView.setClassicsHeaderAccentColor(ContextCompat.getColor(mContext,R.color.black_1a1a1a));
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<TaskItemBean>() {
            @Override
            public RefreshAdapter<TaskItemBean> getAdapter() {
                if (mAdapter == null) {
                    mAdapter= new NewbleTaskListAdapter(mContext);
                    mAdapter.setOnItemClickListener(NewbleTaskViewHolder.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // The page number p is ignored, because a single request returns all tasks.
                MainHttpUtil.getTaskList(callback);
            }

            @Override
            public List<TaskItemBean> processData(String[] info) {
                // Only the first element is read. Returns null when info is null or empty, when
                // its first element is null, or when the parsed forever list is missing or empty.
                if (info != null && info.length>=1 && info[0] != null) {
                    TaskBean taskBean = JsonUtil.getJsonToBean(info[0], TaskBean.class);
                    if(taskBean!=null && taskBean.getForever()!=null && taskBean.getForever().size()>0)
                        return taskBean.getForever();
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
            public void onLoadMoreSuccess(List<TaskItemBean> list, int listCount) {
            }

            @Override
            public void onLoadMoreFailure() {
            }

        });
    }

    @Override
    public void onItemClick(TaskItemBean bean, int position) {
        L.e("=======position:" + position);
        if(bean!=null && !TextUtils.isEmpty(bean.getKey())){
            // A task counts as complete when finish reaches number. For example, finish 3 with
            // number 3 asks for the reward unless is_reward is already set, while finish 1 with
            // number 3 opens the task's screen. A task that is complete and already rewarded does
            // nothing.
            if(bean.getFinish()>= bean.getNumber()){
                if(!bean.isIs_reward()){
                    taskReward(bean.getKey());
                }
            }else {
                toFinishTask(bean.getKey());
            }
        }
    }

    /**
     * Compares key with the Constants.Task enum names, and a key that matches none of them does
     * nothing. Several tasks post the same JumpMainEvent value, so they lead to the same
     * destination.
     */
    private void toFinishTask(String key) {
        L.e("=======Task.SET_AVATAR.name():" + Constants.Task.SET_AVATAR.name());
        if(key.equals(Constants.Task.SET_AVATAR.name())){
            mContext.startActivity(new Intent(mContext, EditProfileActivity.class));
        }else if(key.equals(Constants.Task.CHARGE.name())){
            RouteUtil.forwardMyCoin(mContext);
        }else if(key.equals(Constants.Task.FIRST_VIDEO.name())){
            EventBus.getDefault().post(new JumpMainEvent(1));
        }else if(key.equals(Constants.Task.ATTENTION_ANCHOR.name())){
            EventBus.getDefault().post(new JumpMainEvent(2));
        }else if(key.equals(Constants.Task.SEND_BARRAGE.name())){
            EventBus.getDefault().post(new JumpMainEvent(0));
        }else if(key.equals(Constants.Task.SEND_GIFT.name())){
            EventBus.getDefault().post(new JumpMainEvent(1));
        }else if(key.equals(Constants.Task.SHARE_VIDEO.name())){
            EventBus.getDefault().post(new JumpMainEvent(1));
        }else if(key.equals(Constants.Task.LIKE_VIDEO.name())){
            EventBus.getDefault().post(new JumpMainEvent(1));
        }else if(key.equals(Constants.Task.SHARE_ROOM.name())){
            EventBus.getDefault().post(new JumpMainEvent(0));
        }
    }

    private void taskReward(String type) {
        MainHttpUtil.rewardTask(type, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                // The server message is shown for every response, but only code 0 reloads the list
                // so the claimed task shows its new state.
                if (code == 0) {
                    mRefreshView.initData();
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged getTaskList after the parent's teardown.
        MainHttpUtil.cancel("getTaskList");
    }
}
