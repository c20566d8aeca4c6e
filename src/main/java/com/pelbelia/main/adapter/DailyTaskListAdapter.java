/*
 * Shows task rows, each with an icon, a name with finish/target progress, a reward line, and an
 * action button whose label and colours show whether the task is unfinished, finished but
 * unclaimed, or claimed. The constructor builds one click listener and attaches it to every row's
 * action button. Each button carries its bound position as its tag, and the listener maps that
 * position back to mList before calling the item-click listener. RecyclerView binds through the
 * payload overload of onBindViewHolder, so the binding lives there and the two-argument overload
 * is empty.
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

public class DailyTaskListAdapter extends RefreshAdapter<TaskItemBean> {

    /**
     * Shared by all rows, so the clicked row must be identified from the tag of the view that was
     * clicked.
     */
    private View.OnClickListener mOnClickListener;

    public DailyTaskListAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!canClick()) {
                    return;
                }
                Object obj = view.getTag();
                if (obj != null) {

                    // Unboxes the Integer stored by setData, which is the row position at bind
                    // time.
                    int position = (int) obj;
                    // The bounds check keeps an out-of-range tag from indexing outside mList.
                    if (mOnItemClickListener != null
                            && position < mList.size()
                            && position >= 0) {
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
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position, List payloads) {
        ((Vh) vh).setData(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder {

        ImageView img_icon;
        TextView tv_action, tv_task_name, tv_task_tips;

        public Vh(View itemView) {
            super(itemView);
            img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
            tv_action = (TextView) itemView.findViewById(R.id.tv_action);
            tv_task_name = (TextView) itemView.findViewById(R.id.tv_task_name);
            tv_task_tips = (TextView) itemView.findViewById(R.id.tv_task_tips);
            tv_action.setOnClickListener(mOnClickListener);
        }

        void setData(TaskItemBean bean, int position) {

            if (bean == null) {
                return;
            }

            // Set again on every bind because holders are recycled and the shared listener reads
            // this tag to find the row.
            tv_action.setTag(position);

            // For example, name "Sign in" with finish 1 and number 3 gives "Sign in (1/3)".
            StringBuffer name = new StringBuffer();
            name.append(bean.getName())
                    .append(" ")
                    .append("(").append(bean.getFinish())
                    .append('/').append(bean.getNumber())
                    .append(")");

            tv_task_name.setText(name.toString());
            // Without a reward object the no-reward label is shown; otherwise the text joins the
            // reward label, the amount and the coin name from CommonAppConfig, with no separators.
            if (bean.getReward() != null) {
                StringBuffer tips = new StringBuffer().append("奖励").append(bean.getReward().getAmount())
                        .append(CommonAppConfig.getInstance().getCoinName());
                tv_task_tips.setText(tips);
            } else {
                tv_task_tips.setText("暂无奖励");
            }


            // The image source is looked up in MyTaskActivity.TASK_ICON_MAP by the task's key.
            ImgLoader.display(mContext, MyTaskActivity.TASK_ICON_MAP.get(bean.getKey()), img_icon);
            tv_action.setTextColor(Color.WHITE);
            // A finish count at or above the target counts as complete. For example, 3/3 or 4/3
            // shows the claimed label on gray when isIs_reward is true and the claim label on
            // green when it is false, while 2/3 shows the in-progress label on orange. Every
            // branch sets the text, colour and background so a recycled button never keeps an
            // older state.
            if (bean.getFinish() >= bean.getNumber()) {
                if (bean.isIs_reward()) {
                    tv_action.setText("已领取");
                    tv_action.setTextColor(ContextCompat.getColor(mContext,R.color.black_666666));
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
