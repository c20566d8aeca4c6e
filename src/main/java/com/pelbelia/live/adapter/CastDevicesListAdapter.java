/*
 * Shows the cast receivers by name and reports a tapped one to the listener. The list is shared
 * with the caller: the caller changes it and then notifies this adapter, and the adapter itself
 * never changes it.
 */
package com.pelbelia.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.ClickUtil;
import com.pelbelia.live.R;

import java.util.ArrayList;

/**
 * The cast receivers found, by name; the list is the caller's, refilled in place.
 */
public class CastDevicesListAdapter extends RecyclerView.Adapter<CastDevicesListAdapter.Vh> {
    private final Context mContext;
    /**
     * The caller's own list, not a copy, so the item count and the rows always follow it.
     */
    private final ArrayList<LelinkServiceInfo> mList;
    private OnItemClickListener<LelinkServiceInfo> mOnItemClickListener;

    public CastDevicesListAdapter(Context context, ArrayList<LelinkServiceInfo> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Optional; while no listener is set, taps do nothing.
     */
    public void setmOnItemClickListener(OnItemClickListener<LelinkServiceInfo> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(LayoutInflater.from(mContext).inflate(R.layout.item_toggle_line, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh holder, int position) {
        holder.mName.setText(mList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {
        final TextView mName;

        Vh(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_devices_name);
            itemView.setOnClickListener(v -> {
                // getAdapterPosition returns -1 (NO_POSITION) while a row is being removed or laid
                // out again. The list may also have shrunk meanwhile, so the bounds check below
                // drops such taps.
                int position = getAdapterPosition();
                if (ClickUtil.canClick() && mOnItemClickListener != null && position >= 0 && position < mList.size()) {
                    mOnItemClickListener.onItemClick(mList.get(position), position);
                }
            });
        }
    }
}
