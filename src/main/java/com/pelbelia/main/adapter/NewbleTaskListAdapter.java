/*
 * Lists tasks with an icon looked up by task key in MyTaskActivity.TASK_ICON_MAP, the task name, a
 * reward line and an action button whose label and background show progress. One click listener,
 * built in the constructor, is attached to every row's action button. setData tags each button
 * with its row position, and the listener uses that tag to pass the matching TaskItemBean and
 * position to mOnItemClickListener.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.MyTaskActivity;
import com.pelbelia.main.bean.TaskItemBean;

import java.util.List;

public class NewbleTaskListAdapter extends RefreshAdapter<TaskItemBean> {
    /**
     * Shared by all holders; it tells rows apart only through the position tag on the tapped
     * button.
     */
    private View.OnClickListener mOnClickListener;

    public NewbleTaskListAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canClick()) {
                    return;
                }
                // The tag is the position set in setData. A button whose bean was null never gets
                // one, and the bounds check drops a tagged position that the list no longer
                // covers.
                Object tag = v.getTag();
                if (tag != null) {
                    int position = (int) tag;
                    if (mOnItemClickListener != null && position < mList.size() && position >= 0) {
                        mOnItemClickListener.onItemClick(mList.get(position), position);
                    }
                }
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_newable_task, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Binds through the payload overload; the plain overload above is left empty.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position, List payloads) {
        ((Vh) vh).setData(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder {
        ImageView img_icon;
        TextView tv_action;
        TextView tv_task_name;
        TextView tv_task_tips;

        public Vh(View itemView) {
            super(itemView);
            img_icon = itemView.findViewById(R.id.img_icon);
            tv_action = itemView.findViewById(R.id.tv_action);
            tv_task_name = itemView.findViewById(R.id.tv_task_name);
            tv_task_tips = itemView.findViewById(R.id.tv_task_tips);
            tv_action.setOnClickListener(mOnClickListener);
        }

        void setData(TaskItemBean bean, int position) {
            // A null bean returns before tagging, so the holder keeps its previous text and tag.
            if (bean == null) {
                return;
            }
            tv_action.setTag(position);
            tv_task_name.setText(bean.getName());
            // The reward line joins "奖励", the amount and the app's coin name; with no reward
            // object it reads "暂无奖励".
            if (bean.getReward() != null) {
                StringBuffer strBulld = new StringBuffer();
                strBulld.append("奖励").append(bean.getReward().getAmount()).append(CommonAppConfig.getInstance().getCoinName());
                tv_task_tips.setText(strBulld.toString());
            } else {
                tv_task_tips.setText("暂无奖励");
            }
            ImgLoader.display(mContext, MyTaskActivity.TASK_ICON_MAP.get(bean.getKey()), img_icon);
            // White is the default text color; only the claimed state switches it to gray.
            tv_action.setTextColor(Color.WHITE);
            // For example, with number 3, finish 2 shows "进行中" on orange; finish 3 shows "领取" on
            // green, or "已领取" on gray once is_reward is true.
            if (bean.getFinish() >= bean.getNumber()) {
                if (bean.isIs_reward()) {//已领取
                    tv_action.setText("已领取");
                    tv_action.setTextColor(ContextCompat.getColor(mContext, R.color.black_666666));
                    tv_action.setBackgroundResource(R.drawable.bg_solid_gray_11);
                } else {//可领取
                    tv_action.setText("领取");
                    tv_action.setTextColor(Color.WHITE);
                    tv_action.setBackgroundResource(R.drawable.bg_solid_green_11);
                }
            } else { //进行中
                tv_action.setText("进行中");
                tv_action.setTextColor(Color.WHITE);
                tv_action.setBackgroundResource(R.drawable.bg_solid_orange_11);
            }
        }
    }
}
