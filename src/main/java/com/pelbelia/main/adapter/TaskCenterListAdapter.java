/*
 * Renders task-centre entries from item_task. Each row shows an icon looked up by the task key in
 * MyTaskActivity.TASK_ICON_MAP, the task name and a reward line. It also has an action label whose
 * text, colour and background follow progress: claimed (gray), claimable (green) or in progress
 * (orange). The adapter attaches no click handling itself; the action view only carries its
 * position as a tag.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.MyTaskActivity;
import com.pelbelia.main.bean.TaskItemBean;

import java.util.List;

public class TaskCenterListAdapter extends RecyclerView.Adapter<TaskCenterListAdapter.Vh> {

    private Context mContext;
    private List<TaskItemBean> lists;




    public TaskCenterListAdapter(Context context, List<TaskItemBean> lists) {
        mContext = context;
        this.lists = lists;
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {

        return new Vh(LayoutInflater.from(mContext).inflate(R.layout.item_task, parent, false));
    }


    @Override
    public void onBindViewHolder(Vh holder, int position) {
        // Logs the list size and the bound position on every bind.
        Log.d("test","---lists.size():"+lists.size());
        Log.d("test","---position:"+position);
        // lists is non-null here, since getItemCount returns 0 when it is null.
        holder.setData(lists.get(position), position);
    }


    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }


    class Vh extends RecyclerView.ViewHolder {

        ImageView img_icon;
        TextView tv_action, tv_task_name, tv_task_tips;


        public Vh(View itemView) {
            super(itemView);
            img_icon = itemView.findViewById(R.id.img_icon);
            tv_action = itemView.findViewById(R.id.tv_action);
            tv_task_name = itemView.findViewById(R.id.tv_task_name);
            tv_task_tips = itemView.findViewById(R.id.tv_task_tips);
        }


        void setData(TaskItemBean bean, int position) {
            // A null entry returns before any view is touched.
            if (bean == null) {
                return;
            }

            // The position tag on the action view lets code outside this adapter map the view back
            // to its row.
            tv_action.setTag(position);
            tv_task_name.setText(bean.getName());
            if (bean.getReward() != null) {
                StringBuffer sbd = new StringBuffer();
                // With an amount of 50 the text is 奖励, then 50, then the configured coin name.
                sbd.append("奖励").append(bean.getReward().getAmount()).append(CommonAppConfig.getInstance().getCoinName());
                tv_task_tips.setText(sbd.toString());
            } else {
                tv_task_tips.setText("暂无奖励");
            }

            // The map value is unboxed with intValue(), so every task key shown must have an entry
            // in TASK_ICON_MAP.
            ImgLoader.display(mContext, MyTaskActivity.TASK_ICON_MAP.get(bean.getKey()).intValue(), img_icon);
            tv_action.setTextColor(Color.WHITE);
            // The task is complete once finish reaches number; finish 3 of 3 is complete, and
            // finish 2 of 3 shows 进行中 (in progress).
            if (bean.getFinish() >= bean.getNumber()) {
                // Complete and already rewarded shows 已领取 (claimed) in gray; complete but
                // unrewarded shows 领取 (claim) in green.
                if (bean.isIs_reward()) {
                    tv_action.setText("已领取");

                    tv_action.setTextColor(ContextCompat.getColor(mContext, R.color.black_666666));
                    // Every branch sets both text colour and background, so a recycled row never
                    // keeps another task's state.
                    tv_action.setBackgroundResource(R.drawable.bg_solid_gray_11);
                } else {
                    tv_action.setText("领取");

                    tv_action.setTextColor(Color.WHITE);
                    tv_action.setBackgroundResource(R.drawable.bg_solid_green_11);
                }
            } else {
                tv_action.setText("进行中");

                tv_action.setTextColor(Color.WHITE);
                tv_action.setBackgroundResource(R.drawable.bg_solid_orange_11);
            }


        }
    }


}
