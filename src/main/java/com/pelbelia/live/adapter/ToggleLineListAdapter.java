/*
 * Shows the available playback lines of a stream as text rows, marking the row whose stream id
 * matches the stored current id in bold with a current-playing suffix. The stream list is held by
 * reference from construction. The current id affects only rows bound after it is set. Tapping a
 * row that passes ClickUtil.canClick hands that row's stream bean and position to the registered
 * callback.
 */
package com.pelbelia.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelia.common.bean.GameInfoBean;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.ClickUtil;
import com.pelbelia.live.R;

import java.util.ArrayList;

public class ToggleLineListAdapter extends RecyclerView.Adapter<ToggleLineListAdapter.LineHolder> {


    private ArrayList<GameInfoBean.StreamlistsBean.StreamsBean> streams;
    private Context mContext;

    private String currentId;

    public ToggleLineListAdapter(Context context, ArrayList<GameInfoBean.StreamlistsBean.StreamsBean> list) {
        this.mContext = context;
        this.streams = list;
    }


    @Override
    public LineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LineHolder(LayoutInflater.from(mContext).inflate(R.layout.item_toggle_line, parent, false));
    }

    @Override
    public void onBindViewHolder(LineHolder holder, int position) {
        GameInfoBean.StreamlistsBean.StreamsBean streamsBean = streams.get(position);
        // Fake bold is set on the TextView's own paint, which draws the text heavier without
        // changing the typeface.
        TextPaint tp = holder.textView.getPaint();

        // An empty or null current id marks no row. Both branches set the fake-bold flag because a
        // recycled holder keeps its paint state, so a row once bold would otherwise stay bold.
        if (!TextUtils.isEmpty(currentId) && currentId.equals(streamsBean.getStreamId())) {
            tp.setFakeBoldText(true);
            holder.textView.setText(streamsBean.getStreamName() + mContext.getString(R.string.current_playing));
        } else {
            tp.setFakeBoldText(false);
            holder.textView.setText(streamsBean.getStreamName());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return streams == null ? 0 : streams.size();
    }

    public void setCurrentId(String currentId) {
        // This only stores the id, so call a notify method on the adapter to rebind rows with the
        // new marking.
        this.currentId = currentId;
    }

    private OnItemClickListener<GameInfoBean.StreamlistsBean.StreamsBean> mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener<GameInfoBean.StreamlistsBean.StreamsBean> mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    class LineHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        private LineHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_devices_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click arrives, and -1 or a stale index past
                    // the list end is rejected before the list is read.
                    int position = getAdapterPosition();
                    if (!ClickUtil.canClick() || v == null) {
                        return;
                    }
                    if (mOnItemClickListener != null) {
                        if (position < 0 || position >= streams.size()) {
                            return;
                        }
                        GameInfoBean.StreamlistsBean.StreamsBean streamsBean =
                                streams.get(position);
                        mOnItemClickListener.onItemClick(streamsBean, position);
                    }
                }
            });
        }
    }


}
