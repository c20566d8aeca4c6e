/*
 * Lists the fans of the user whose id the caller puts in the intent, one page at a time, through
 * the user list screen it extends.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;

import com.pelbelia.common.http.CommonHttpUtil;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.live.activity.AbsUserListActivity;
import com.pelbelia.main.R;

/**
 * The fans of a user.
 */
public class FansActivity extends AbsUserListActivity {

    /**
     * Stores uid as the extra that loadData reads back on every page request.
     */
    public static void forward(Context context, String uid) {
        context.startActivity(new Intent(context, FansActivity.class).putExtra(RouteUtil.EXTRA_UID, uid));
    }

    @Override
    protected int getTitleRes() {
        return R.string.mine_fans;
    }

    @Override
    protected void loadData(int p, HttpCallback callback) {
        // The page number p comes from the base list screen, and the reply goes straight to its
        // callback.
        CommonHttpUtil.getFansList(getIntent().getStringExtra(RouteUtil.EXTRA_UID), p, callback);
    }
}
