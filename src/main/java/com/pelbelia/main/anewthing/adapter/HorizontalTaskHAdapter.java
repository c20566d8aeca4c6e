/*
 * Drives a horizontal list of tasks from its own copy of TaskItemBean items. Each card shows the
 * task name with its progress, a reward line in the app's coin name, and an icon looked up by task
 * key. An action button's text and style follow the task's state. Tapping the button on a
 * finished, unclaimed task sends a reward request; on success it shows the server message and
 * posts a TaskRewardSuccessEvent on EventBus. Tapping it on an unfinished task routes to
 * toFinishTask. Tapping it on a claimed task does nothing.
 */
package com.pelbelia.main.anewthing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.Constants;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ClickUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.EditProfileActivity;
import com.pelbelia.main.activity.MyTaskActivity;
import com.pelbelia.main.bean.TaskItemBean;
import com.pelbelia.main.event.TaskRewardSuccessEvent;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HorizontalTaskHAdapter extends RecyclerView.Adapter<HorizontalTaskHAdapter.TaskItemHolder> {
    private Context mContext;
    /**
     * Items are copied into this list, so the caller's list is never shared. getItemCount and
     * binding both read from this copy.
     */
    private List<TaskItemBean> mTaskItemBeans = new ArrayList<>();

    public HorizontalTaskHAdapter(Context mContext, List<TaskItemBean> taskItemBeans) {
        this.mContext = mContext;
        if (taskItemBeans != null) {
            this.mTaskItemBeans.addAll(taskItemBeans);
        } else {
            this.mTaskItemBeans.clear();
        }
    }

    @Override
    public TaskItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View taskItemView= inflater.inflate(R.layout.item_taskh, parent, false);
      return   new TaskItemHolder(taskItemView);
    }

    @Override
    public void onBindViewHolder(TaskItemHolder holder, int position) {
        final TaskItemBean taskItemBean = mTaskItemBeans.get(position);

        // Progress is shown as finish over number. A task named "签到" with finish 1 and number 3
        // reads "签到 (1/3)".
        String taskName = taskItemBean.getName() + " (" + taskItemBean.getFinish() + "/" + taskItemBean.getNumber() + ")";
        holder.tv_task_name.setText(taskName);

        // Without a reward object the card reads "暂无奖励". Otherwise it shows "奖励", then the amount,
        // then the coin name from CommonAppConfig.
        if (taskItemBean.getReward() != null) {
            StringBuffer sb = new StringBuffer();
            sb.append("奖励").append(taskItemBean.getReward().getAmount()).append(CommonAppConfig.getInstance().getCoinName());
            holder.tv_task_tips.setText(sb.toString());
        } else {
            holder.tv_task_tips.setText("暂无奖励");
        }
        // The icon comes from MyTaskActivity.TASK_ICON_MAP by task key. Every key that appears in
        // the data must be present in that map before intValue() is called on the result.
        Integer taskIcon = MyTaskActivity.TASK_ICON_MAP.get(taskItemBean.getKey());
        ImgLoader.display(mContext, taskIcon.intValue(), holder.img_icon);

        holder.tv_action.setTextColor(Color.WHITE);
        // There are three states. With finish ≥ number and the reward claimed, the button reads
        // "已领取" on a grey background. With finish ≥ number and the reward not claimed, it reads
        // "领取" on green. With finish < number, it reads "进行中" on bg_bouns_btn.
        if (taskItemBean.getFinish() >= taskItemBean.getNumber()) {
            if (taskItemBean.isIs_reward()) {
                holder.tv_action.setText("已领取");
                holder.tv_action.setTextColor(ContextCompat.getColor(mContext, R.color.black_666666));
                holder.tv_action.setBackgroundResource(R.drawable.bg_solid_gray_11);
            } else {
                holder.tv_action.setText("领取");
                holder.tv_action.setTextColor(Color.WHITE);
                holder.tv_action.setBackgroundResource(R.drawable.bg_solid_green_11);
            }
        } else {
            holder.tv_action.setText("进行中");
            holder.tv_action.setTextColor(Color.WHITE);
            holder.tv_action.setBackgroundResource(R.drawable.bg_bouns_btn);
        }

        // A new listener is set on every bind and captures this position's final bean. A recycled
        // holder therefore always acts on the task it currently shows.
        holder.tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.canClick()) {
                    return;
                }
                // These tests match the binding conditions. A claimed task falls through both
                // branches, so its tap does nothing.
                if (taskItemBean.getFinish() >= taskItemBean.getNumber()) {
                    if (!taskItemBean.isIs_reward()) {
                        taskReward(taskItemBean.getKey());
                    }
                } else {
                    toFinishTask(taskItemBean.getKey());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTaskItemBeans == null ? 0 : mTaskItemBeans.size();
    }

    class TaskItemHolder extends RecyclerView.ViewHolder {

        ImageView img_icon;
        TextView tv_action;
        TextView tv_task_name;
        TextView tv_task_tips;

        public TaskItemHolder(View itemView) {
            super(itemView);
            img_icon = itemView.findViewById(R.id.img_icon);
            tv_action = itemView.findViewById(R.id.tv_action);
            tv_task_name = itemView.findViewById(R.id.tv_task_name);
            tv_task_tips = itemView.findViewById(R.id.tv_task_tips);
        }
    }


    /**
     * A null list is treated as empty and clears all tasks. No notify call is made here, so the
     * caller must refresh the RecyclerView afterwards.
     */
    public void setmTaskItemBeans(List<TaskItemBean> taskItemBeans) {
        if (taskItemBeans == null) {
            taskItemBeans = new ArrayList<TaskItemBean>();
        }
        this.mTaskItemBeans.clear();
        this.mTaskItemBeans.addAll(taskItemBeans);
    }

    public void taskReward(final String taskKey) {
        // Only the success callback is overridden. Success shows the server's message and posts a
        // TaskRewardSuccessEvent with the value 1 for other screens to react to.
        MainHttpUtil.rewardTask(taskKey, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                EventBus.getDefault().post(new TaskRewardSuccessEvent(1));
            }
        });
    }

    public void toFinishTask(final String taskKey) {
        // Only the SET_AVATAR key leads anywhere, opening EditProfileActivity. Every other key is
        // a no-op. taskKey must be non-null, since equals is called on it.
        if (taskKey.equals(Constants.Task.SET_AVATAR.name())) {
            mContext.startActivity(new Intent(mContext, EditProfileActivity.class));
        }
    }
}
