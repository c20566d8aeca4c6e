/*
 * Shows a title and one line with the chosen user's name and id, taken from the intent extras that
 * forward puts in.
 */
package com.pelbelia.live.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.live.R;

/**
 * The user's live records: the plain screen that shows whose records they are.
 */
public class LiveRecordActivity extends AbsActivity {
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_UID = "uid";

    /**
     * Copies only the id and the nickname into the intent, not the UserBean itself.
     */
    public static void forward(Context context, UserBean user) {
        Intent intent = new Intent(context, LiveRecordActivity.class);
        intent.putExtra(EXTRA_UID, user.getId());
        intent.putExtra(EXTRA_NAME, user.getUserNiceName());
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple;
    }

    @Override
    protected void main() {
        // A missing extra appears as "null" in the text, because string concatenation renders null
        // that way.
        setTitle(getString(R.string.live_record));
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra(EXTRA_NAME)
                + "（ID：" + getIntent().getStringExtra(EXTRA_UID) + "）");
    }
}
