package com.pelbelia.main.activity;

import com.pelbelia.main.R;

/**
 * Settings.
 */
public class SettingActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.mine_setting;
    }
}
