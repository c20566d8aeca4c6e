/*
 * Builds the ranking tab from two parts: a LiveNobleListViewHolder added into the noble container,
 * and text rows filled from LiveHttpUtil.getContribute for the room's liveUid. loadData() runs
 * once from init() and can be called again; each successful answer replaces all rows.
 */
package com.pelbelia.live.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.live.R;
import com.pelbelia.live.http.LiveHttpUtil;

/**
 * The ranking tab: the guard seats (with the way to buy a guard) and the viewers who gave the
 * anchor most.
 */
public class LiveFansRankingViewHolder extends AbsLivePageViewHolder {
    private String mLiveUid;
    private LinearLayout mList;
    private View mEmpty;

    public LiveFansRankingViewHolder(Context context, ViewGroup parentView, String liveUid) {
        super(context, parentView, liveUid);
    }

    @Override
    protected void processArguments(Object... args) {
        // Reads back the liveUid that the constructor passed up as its only argument.
        mLiveUid = (String) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_fans_ranking;
    }

    @Override
    public void init() {
        mList = findViewById(R.id.ll_list);
        mEmpty = findViewById(R.id.tv_empty);
        // The hosting context becomes the guard listener only if it implements the interface.
        // Otherwise null is passed and the guard button does nothing.
        LiveNobleListViewHolder.INobleViewHolderListener listener = mContext instanceof LiveNobleListViewHolder.INobleViewHolderListener
                ? (LiveNobleListViewHolder.INobleViewHolderListener) mContext : null;
        new LiveNobleListViewHolder(mContext, findViewById(R.id.noble_container), listener).addToParent();
        loadData();
    }

    @Override
    public void loadData() {
        LiveHttpUtil.getContribute(mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code leaves the previous rows and the empty view untouched.
                if (code != 0) {
                    return;
                }
                mList.removeAllViews();
                for (int i = 0; i < info.length; i++) {
                    JSONObject obj = JSON.parseObject(info[i]);
                    TextView row = (TextView) View.inflate(mContext, R.layout.item_live_text_row, null);
                    // The rank is the index plus one, so the first entry shows 1, followed by
                    // user_nicename and the integer total; with getIntValue a missing total reads
                    // as 0.
                    row.setText((i + 1) + "  " + obj.getString("user_nicename") + "  " + obj.getIntValue("total"));
                    mList.addView(row);
                }
                mEmpty.setVisibility(info.length == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
