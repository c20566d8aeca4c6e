/*
 * Shows the expired-login notice on the shared simple layout; tapping the text opens the sign-in
 * and finishes this screen, so the back key does not return to it.
 */
package com.pelbelia.main.activity;

import android.widget.TextView;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.main.R;

/**
 * Says the login expired; a tap leads to the sign-in.
 */
public class LoginInvalidActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.mine_login_invalid));
        TextView content = findViewById(R.id.tv_content);
        content.setText(R.string.mine_login_invalid_tips);
        content.setOnClickListener(v -> {
            LoginActivity.forward(this);
            finish();
        });
    }
}
