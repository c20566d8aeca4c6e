/*
 * Lists MatchClassBean categories by name and highlights one selected row by showing its tv_index
 * marker and colouring its text blue. A single click listener shared by every holder reads the row
 * position from the view tag set in setData. It checks that position against the list and forwards
 * the bean and position to the OnItemClickListener. Taps do not change the selection; it moves
 * only when setSelectItem is called, which redraws every row.
 */
package com.pelbelia.main.anewthing.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.live.bean.MatchClassBean;
import com.pelbelia.main.R;

import java.util.List;

public class SportMatchClassListAdapter2 extends RecyclerView.Adapter {
    private Context mContext;
    private List<MatchClassBean> lists;
    private OnItemClickListener<MatchClassBean> mOnItemClickListener;
    private View.OnClickListener mOnClickListener;
    /**
     * Position of the highlighted row. As an int field it starts at 0, so the first category is
     * highlighted until setSelectItem changes it.
     */
    private int selectedIndex;

    public SportMatchClassListAdapter2(Context context, List<MatchClassBean> lists) {
        mContext = context;
        this.lists = lists;
        // Built once and shared by all holders. The position comes from the tag, and taps are
        // dropped when no listener is set or the position lies outside the current list.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object tag = view.getTag();
                if (tag != null) {
                    int position = (int) tag;
                    if (mOnItemClickListener != null) {
                        if (lists != null && position >= 0 && position < lists.size()) {
                            mOnItemClickListener.onItemClick(lists.get(position), position);
                        }
                    }
                }
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(LayoutInflater.from(mContext).inflate(R.layout.item_match_class, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The range check guards a position beyond the current list. getItemCount reports 0 for a
        // null list, so RecyclerView does not ask to bind any row in that case.
        if (position >= 0 && position < lists.size()) {
            MatchClassBean bean = lists.get(position);
            ((SportMatchClassListAdapter2.Vh) holder).setData(bean, position);
        }
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    class Vh extends RecyclerView.ViewHolder {

        TextView tv_match_class;
        TextView tv_index;

        public Vh(View itemView) {
            super(itemView);
            tv_index = (TextView) itemView.findViewById(R.id.tv_index);
            tv_match_class = (TextView) itemView.findViewById(R.id.tv_match_class);
            itemView.setOnClickListener(mOnClickListener);
        }

        public void setData(MatchClassBean bean, int position) {
            // Storing the position as the tag lets the shared listener find which item was tapped.
            itemView.setTag(position);
            tv_match_class.setText(bean.getName());
            // Only the row equal to selectedIndex gets the marker and blue text. All other rows
            // are reset to a hidden marker and black text, because holders are recycled.
            if (position == selectedIndex) {
                tv_index.setVisibility(View.VISIBLE);
                tv_match_class.setTextColor(ContextCompat.getColor(mContext, R.color.blue_3366cc));
            } else {
                tv_index.setVisibility(View.GONE);
                tv_match_class.setTextColor(ContextCompat.getColor(mContext, R.color.black_1a1a1a));
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener<MatchClassBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Any index is accepted, and one outside the list highlights no row. notifyDataSetChanged
     * rebinds every row, so the old highlight clears.
     */
    public void setSelectItem(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
}
