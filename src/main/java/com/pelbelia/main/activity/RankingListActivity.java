package com.pelbelia.main.activity;

import android.content.Context;

import com.pelbelia.main.R;

/**
 * The ranking list.
 */
public class RankingListActivity extends PlainActivity {

    public static void forward(Context context) {
        start(context, RankingListActivity.class, null);
    }

    @Override
    protected int getTitleRes() {
        return R.string.main_ranking;
    }
}
