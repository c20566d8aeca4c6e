/*
 * Maps AbsActivity's layout and main hooks onto three abstract hooks. It ties EventBus
 * registration to the activity's lifetime through BaseFragment's static helpers.
 */
package com.pelbelia.main.anewthing.base;

import com.pelbelia.common.activity.AbsActivity;

/**
 * Base of the new screens: shows initLayout(), then initView() and initData(); a screen with
 * EventBus subscriber methods is registered while it lives.
 */
public abstract class BaseActivity extends AbsActivity {

    protected abstract int initLayout();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected int getLayoutId() {
        return initLayout();
    }

    @Override
    protected void main() {
        // Registering before initView and initData lets events posted during setup reach the
        // activity.
        BaseFragment.registerEventBus(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        BaseFragment.unregisterEventBus(this);
        super.onDestroy();
    }
}
