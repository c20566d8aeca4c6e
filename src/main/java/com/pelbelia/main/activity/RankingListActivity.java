/*
 * Lists the ranking page by page through the shared user list screen; no extras are needed to open
 * it.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.live.activity.AbsUserListActivity;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;

/**
 * The ranking list: the anchors by the gifts they received.
 */
public class RankingListActivity extends AbsUserListActivity {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, RankingListActivity.class));
    }

    @Override
    protected int getTitleRes() {
        return R.string.main_ranking;
    }

    @Override
    protected void loadData(int p, HttpCallback callback) {
        // p is the page number the list screen asks for, and the reply goes straight to its
        // callback.
        MainHttpUtil.getRankList(p, callback);
    }
}
