package com.pelbelia.live.activity;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.live.R;

/**
 * The room's managers: the plain screen with its title.
 */
public class RoomManageActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.room_manage));
    }
}
