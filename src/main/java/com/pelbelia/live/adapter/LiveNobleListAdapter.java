/*
 * Supplies RecyclerView rows inflated from the item_live_noble layout, each backed by a Vh holder
 * that finds a name label, an avatar image and two icon images once, when the row view is created.
 * The adapter keeps a context, an object list, an inflater and one click listener built in the
 * constructor, plus an item click callback set through setOnItemClickListener.
 */
package com.pelbelia.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.live.R;

import java.util.ArrayList;
import java.util.List;

public class LiveNobleListAdapter extends RecyclerView.Adapter<LiveNobleListAdapter.Vh> {

    private Context mContext;
    private List<Object> mList;
    private LayoutInflater mInflater;
    private OnItemClickListener<UserBean> mOnItemClickListener;
    private View.OnClickListener mOnClickListener;

    public LiveNobleListAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        // The inflater is created once from the stored context and reused by every
        // onCreateViewHolder call.
        mInflater = LayoutInflater.from(mContext);
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object object = v.getTag();
                if (object != null) {
                    // The listener reads the row's view tag as a boxed int position, so a tag of
                    // any other type would throw ClassCastException here.
                    int position = (int) object;
                    if (mOnItemClickListener != null) {
                    }
                }
            }
        };
    }

    public void setOnItemClickListener(OnItemClickListener<UserBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's layout params resolve against the
        // RecyclerView, which then attaches the row itself.
        return new Vh(mInflater.inflate(R.layout.item_live_noble, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 10;
    }

    class Vh extends RecyclerView.ViewHolder {

        TextView mName;
        ImageView mAvatar;
        ImageView mIcon;
        ImageView mGuardIcon;

        public Vh(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so a recycled row reuses these references
            // instead of searching its view tree again.
            mName = (TextView) itemView.findViewById(R.id.name);
            mAvatar = (ImageView) itemView.findViewById(R.id.avatar);
            mIcon = (ImageView) itemView.findViewById(R.id.icon);
            mGuardIcon = (ImageView) itemView.findViewById(R.id.guard_icon);

        }


    }


}
