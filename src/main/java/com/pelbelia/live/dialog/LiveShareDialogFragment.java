/*
 * Shows the share choices in a grid and passes on the one chosen. On creation it reads the
 * optional edit_live_info argument, builds a LiveShareAdapter with it and listens for item taps. A
 * tap closes the window first, then hands the item's type string to the ActionListener if one was
 * set. Cancel only closes the window.
 */
package com.pelbelia.live.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.mob.MobBean;
import com.pelbelia.live.R;
import com.pelbelia.live.adapter.LiveShareAdapter;

/**
 * The share sheet: the configured platforms, copy link, and (argument "edit_live_info" 1, for the
 * room's anchor) edit live info. A choice closes it and goes to the ActionListener by its type.
 */
public class LiveShareDialogFragment extends LiveBottomDialogFragment implements OnItemClickListener<MobBean> {
    private ActionListener mActionListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_share;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments, or any value other than 1, hide the edit entry.
        boolean showEdit = args != null && args.getInt("edit_live_info") == 1;
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        LiveShareAdapter adapter = new LiveShareAdapter(mContext, false, showEdit);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public void onItemClick(MobBean bean, int position) {
        // Dismissed before the callback, whether or not a listener was set.
        dismiss();
        if (mActionListener != null) {
            mActionListener.onItemClick(bean.getType());
        }
    }

    /**
     * Receives the chosen item's type string, by which the caller tells the choices apart.
     */
    public interface ActionListener {
        void onItemClick(String type);
    }
}
