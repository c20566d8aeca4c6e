package com.pelbelia.main.activity;

import android.content.Context;

import com.pelbelia.main.R;

/**
 * Search.
 */
public class SearchActivity extends PlainActivity {

    public static void forward(Context context) {
        start(context, SearchActivity.class, null);
    }

    @Override
    protected int getTitleRes() {
        return R.string.main_search;
    }
}
