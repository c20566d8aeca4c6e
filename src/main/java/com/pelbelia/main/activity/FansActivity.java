package com.pelbelia.main.activity;

import android.content.Context;

import com.pelbelia.main.R;

/**
 * The fans of a user.
 */
public class FansActivity extends PlainActivity {

    public static void forward(Context context, String uid) {
        start(context, FansActivity.class, "用户ID：" + uid);
    }

    @Override
    protected int getTitleRes() {
        return R.string.mine_fans;
    }
}
