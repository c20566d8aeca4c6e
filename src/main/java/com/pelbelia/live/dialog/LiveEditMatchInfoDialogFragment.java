/*
 * Lets the signed-in anchor choose which matches their live is about. On creation it loads the
 * current matches for its own uid into mSelected. It then builds a RelatedMatchListViewHolder in
 * the container that shares that same list and reports taps back through onSelectedCallback. A tap
 * toggles a match in the shared list and refreshes the holder. The save button joins the list's
 * game ids and posts them, and the window closes only when the save succeeds.
 */
package com.pelbelia.live.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.bean.MatchInfoBean;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.live.R;
import com.pelbelia.live.http.LiveHttpUtil;
import com.pelbelia.live.interfaces.IMatchSelectedListener;
import com.pelbelia.live.views.RelatedMatchListViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The anchor's "edit live info": the hot matches, the ones the live is about checked; a tap
 * checks or unchecks one, saving tells the server.
 */
public class LiveEditMatchInfoDialogFragment extends LiveBottomDialogFragment implements IMatchSelectedListener {
    /**
     * Shared by reference with the list holder, so a toggle made here shows there after
     * notifyDataSetChanged; it starts as the server's current matches.
     */
    private final List<MatchInfoBean> mSelected = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_edit_match;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
        LiveHttpUtil.getLiveMatch(CommonAppConfig.getInstance().getUid(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Arrays.toString wraps the info strings as JSON array text (two objects
                    // become "[{...}, {...}]"), which parseArray reads. The holder is created only
                    // on code 0, so a failure leaves the container empty.
                    mSelected.addAll(JSON.parseArray(Arrays.toString(info), MatchInfoBean.class));
                    new RelatedMatchListViewHolder(mContext, (ViewGroup) findViewById(R.id.container), "0", 0,
                            LiveEditMatchInfoDialogFragment.this, mSelected).addToParent();
                }
            }
        });
    }

    @Override
    public void onSelectedCallback(MatchInfoBean bean, RelatedMatchListViewHolder holder) {
        // remove depends on MatchInfoBean equality: a bean already present is removed, otherwise
        // it is added, so a second tap undoes the first.
        if (!mSelected.remove(bean)) {
            mSelected.add(bean);
        }
        holder.notifyDataSetChanged();
    }

    private void save() {
        StringBuilder ids = new StringBuilder();
        for (MatchInfoBean bean : mSelected) {
            // A comma goes only before the second and later ids: game ids 5 and 9 give "5,9", and
            // an empty selection sends an empty string.
            ids.append(ids.length() > 0 ? "," : "").append(bean.getGameId());
        }
        LiveHttpUtil.setLiveMatch(ids.toString(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The server's message is shown whether or not saving worked; on failure the
                // window stays open so the choice can be retried.
                ToastUtil.show(msg);
                if (code == 0) {
                    dismiss();
                }
            }
        });
    }
}
