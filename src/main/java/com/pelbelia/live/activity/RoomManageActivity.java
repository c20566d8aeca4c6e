/*
 * Fills the shared user list screen with the room admins, page by page.
 */
package com.pelbelia.live.activity;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.live.R;
import com.pelbelia.live.http.LiveHttpUtil;

/**
 * The admins of the signed-in anchor's room.
 */
public class RoomManageActivity extends AbsUserListActivity {

    @Override
    protected int getTitleRes() {
        return R.string.room_manage;
    }

    @Override
    protected void loadData(int p, HttpCallback callback) {
        // Page p goes unchanged to the admin list request.
        LiveHttpUtil.getAdminList(p, callback);
    }
}
