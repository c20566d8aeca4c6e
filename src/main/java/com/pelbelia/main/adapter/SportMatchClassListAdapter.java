/*
 * Shows match classes as rows from item_match_class, highlighting the row at selectedIndex in blue
 * with its index marker visible. Each bind stores the row's position as the view tag. A single
 * shared click listener reads that tag back to find the item and report it. setSelectItem moves
 * the highlight and redraws every row.
 */
package com.pelbelia.main.adapter;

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

public class SportMatchClassListAdapter extends RecyclerView.Adapter {

    private com.pelbelia.common.interfaces.OnItemClickListener<MatchClassBean> mOnItemClickListener;
    private Context mContext;
    private List<MatchClassBean> lists;
    private View.OnClickListener mOnClickListener;
    /**
     * Starts at 0, so the first row is highlighted until setSelectItem is called; a value outside
     * the list highlights no row.
     */
    private int selectedIndex;

    public SportMatchClassListAdapter(Context context, List<MatchClassBean> lists) {
        mContext = context;
        this.lists = lists;
        // Built before any holder exists because each Vh constructor registers this same listener
        // on its row.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag =v.getTag();
                if (tag != null) {
                    // The tag is the Integer stored in setData; the bounds check drops a tap whose
                    // tag no longer fits the list, for example position 4 after the list shrank to
                    // 3.
                    int position = (int) tag;
                    if(mOnItemClickListener != null && lists != null
                            && position >= 0 && position < lists.size()){
                        mOnItemClickListener.onItemClick(lists.get(position), position);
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
        // When lists is null, getItemCount returns 0, so this is not reached.
        if(position >= 0 && position < lists.size()){
            MatchClassBean bean = lists.get(position);
            ((Vh)holder).setData(bean, position);
        }

    }

    @Override
    public int getItemCount() {
        return lists == null? 0: lists.size();
    }

    public void setOnItemClickListener(com.pelbelia.common.interfaces.OnItemClickListener<MatchClassBean> mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }



    public void setSelectItem(int position){
        selectedIndex = position;
        // Both the old and the new selected rows change, so all rows are rebound; selecting 2
        // after 0 repaints row 0 in black and row 2 in blue.
        notifyDataSetChanged();
    }



    class Vh extends RecyclerView.ViewHolder{
        TextView tv_index, tv_match_class;

        public Vh(View itemView) {
            super(itemView);
            tv_index = itemView.findViewById(R.id.tv_index);
            tv_match_class = itemView.findViewById(R.id.tv_match_class);
            itemView.setOnClickListener(mOnClickListener);
        }

        public void setData(MatchClassBean bean, int position) {
            // Set on every bind because recycled holders move to new positions.
            itemView.setTag(position);
            tv_match_class.setText(bean.getName());
            // Both branches set visibility and colour, so a recycled row never keeps the highlight
            // of its previous position.
            if(position == selectedIndex){
                tv_index.setVisibility(View.VISIBLE);
                tv_match_class.setTextColor(ContextCompat.getColor(mContext, R.color.blue_3366cc));
            }else{
                tv_index.setVisibility(View.GONE);
                tv_match_class.setTextColor(ContextCompat.getColor(mContext, R.color.black_1a1a1a));
            }
        }
    }
}
