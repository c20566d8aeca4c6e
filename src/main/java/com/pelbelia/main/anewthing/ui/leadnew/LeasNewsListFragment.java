/*
 * Supplies the fragment_leadnews_list layout to BaseFragment along with a newInstance factory; its
 * initView and initData hooks are empty, so it binds no views and loads no data itself.
 */
package com.pelbelia.main.anewthing.ui.leadnew;

import com.pelbelia.main.R;
import com.pelbelia.main.anewthing.base.BaseFragment;

public class LeasNewsListFragment extends BaseFragment {
    public static LeasNewsListFragment newInstance() {
        return new LeasNewsListFragment();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_leadnews_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }
}
