package com.pelbelia.main.activity;

import android.content.Context;

import com.pelbelia.main.R;

/**
 * The users a user follows.
 */
public class FollowActivity extends PlainActivity {

    public static void forward(Context context, String uid) {
        start(context, FollowActivity.class, "用户ID：" + uid);
    }

    @Override
    protected int getTitleRes() {
        return R.string.mine_follow;
    }
}
