/*
 * Lists the live rooms of a match as rows from item_sport_match_room, each showing the host's
 * avatar and nickname. Binding stores the row position as the view tag. One shared click listener
 * turns that tag back into the MatchInfoBean.Lives entry and passes it to the item click listener.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.bean.MatchInfoBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.main.R;

import java.util.List;

public class SportMatchRoomListAdapter extends RecyclerView.Adapter {

    private com.pelbelia.common.interfaces.OnItemClickListener<MatchInfoBean.Lives> mOnItemClickListener;
    private Context mContext;
    private List<MatchInfoBean.Lives> lists;
    private View.OnClickListener mOnClickListener;
    private int selectedIndex;

    public SportMatchRoomListAdapter(Context context, List<MatchInfoBean.Lives> lists) {
        mContext = context;
        this.lists = lists;
        // One listener serves every row; it must exist before onCreateViewHolder runs, since Vh
        // registers it in its constructor.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag =v.getTag();
                if (tag != null) {
                    // Taps are reported only when a listener is set and the tagged position still
                    // indexes the current list.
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
        return new Vh(LayoutInflater.from(mContext).inflate(R.layout.item_sport_match_room, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reached only with a non-null list, because getItemCount returns 0 for null.
        if(position >= 0 && position < lists.size()){
            MatchInfoBean.Lives bean = lists.get(position);
            ((Vh)holder).setData(bean, position);
        }

    }

    @Override
    public int getItemCount() {
        return lists == null? 0: lists.size();
    }

    public void setOnItemClickListener(com.pelbelia.common.interfaces.OnItemClickListener<MatchInfoBean.Lives> mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }




    class Vh extends RecyclerView.ViewHolder{
        TextView tv_name;
        ImageView img_avatar;

        public Vh(View itemView) {
            super(itemView);
            img_avatar = itemView.findViewById(R.id.img_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(mOnClickListener);
        }

        public void setData(MatchInfoBean.Lives bean, int position) {
            // Refreshed on every bind so a recycled row reports its current position, not the one
            // it first showed.
            itemView.setTag(position);
            tv_name.setText(bean.getUser_nicename());

            // The avatar thumbnail URL is loaded through ImgLoader.displayAvatar into the
            // round-the-row image view.
            ImgLoader.displayAvatar(mContext, bean.getAvatar_thumb(), img_avatar);
        }
    }
}
