/*
 * Shows the guard seats in a horizontal RecyclerView driven by LiveNobleListAdapter, and forwards
 * the open-guard button to the INobleViewHolderListener given at construction.
 */
package com.pelbelia.live.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pelbelia.common.views.AbsViewHolder;
import com.pelbelia.live.R;
import com.pelbelia.live.adapter.LiveNobleListAdapter;

/**
 * The guard seats of the room, and the button that opens the guard purchase window.
 */
public class LiveNobleListViewHolder extends AbsViewHolder {
    private INobleViewHolderListener mListener;

    public LiveNobleListViewHolder(Context context, ViewGroup parentView, INobleViewHolderListener listener) {
        super(context, parentView, listener);
    }

    @Override
    protected void processArguments(Object... args) {
        // The listener that the constructor passed as its only argument; null is allowed.
        mListener = (INobleViewHolderListener) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_noble_list;
    }

    @Override
    public void init() {
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new LiveNobleListAdapter(mContext));
        findViewById(R.id.btn_open_guard).setOnClickListener(v -> {
            // With a null listener the click is ignored.
            if (mListener != null) {
                mListener.onOpenBuyGuardWindow();
            }
        });
    }

    public interface INobleViewHolderListener {
        /**
         * Implemented by whoever opens the purchase window; LiveFansRankingViewHolder passes its
         * context here when that context implements it.
         */
        void onOpenBuyGuardWindow();
    }
}
