package com.pelbelia.main.activity;

import com.pelbelia.main.R;

/**
 * My earnings.
 */
public class MyProfitActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.mine_my_profit;
    }
}
