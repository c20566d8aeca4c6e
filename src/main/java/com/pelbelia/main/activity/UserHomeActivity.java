/*
 * Loads one user's profile by the uid extra and writes it as lines of plain text into the simple
 * layout's single TextView.
 */
package com.pelbelia.main.activity;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.live.bean.SearchUserBean;
import com.pelbelia.live.http.LiveHttpUtil;
import com.pelbelia.main.R;

/**
 * A user's home page (route /main/UserHomeActivity, extra uid): the user as getUserHome answers.
 */
public class UserHomeActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.user_home));
        final TextView content = findViewById(R.id.tv_content);
        LiveHttpUtil.getUserHome(getIntent().getStringExtra(RouteUtil.EXTRA_UID), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code or an empty info array shows the server's msg and leaves the
                // text view unchanged.
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                    return;
                }
                // Only info[0] is read, and any further elements are ignored.
                SearchUserBean u = JSON.parseObject(info[0], SearchUserBean.class);
                // The text has five lines: the nickname, "LV" followed by the level, the
                // signature, the fans label with its count, and the hot label with its value. A
                // null field prints as the word "null", because Java string concatenation turns
                // null into that text.
                content.setText(u.getUserNiceName() + "\nLV" + u.getLevel() + "\n" + u.getSignature()
                        + "\n" + getString(R.string.user_home_fans) + u.getFans()
                        + "\n" + getString(R.string.user_home_hot) + u.getHot_val());
            }
        });
    }
}
