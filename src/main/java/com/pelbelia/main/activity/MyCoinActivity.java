package com.pelbelia.main.activity;

import com.pelbelia.main.R;

/**
 * My coins.
 */
public class MyCoinActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.mine_my_coin;
    }
}
