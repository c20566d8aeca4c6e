/*
 * Every screen subclass supplies getLayoutId and puts its set-up in main. onCreate calls main
 * last, after it styles the status bar, sets the layout and wires an optional btn_back to
 * onBackPressed. mContext is the activity itself, kept for subclasses.
 */
package com.pelbelia.common.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelbelia.common.R;
import com.pelbelia.common.utils.ClickUtil;

/**
 * Base of the app's screens: draws under a transparent status bar, shows getLayoutId(), wires the
 * layout's back button, then hands over to main().
 */
public abstract class AbsActivity extends AppCompatActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setStatusBar();
        setContentView(getLayoutId());
        // Layouts without btn_back get no handler. The lambda calls onBackPressed, so subclasses
        // such as WebViewActivity can override what back does.
        View back = findViewById(R.id.btn_back);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
        main();
    }

    protected abstract int getLayoutId();

    /** Runs once the layout is set. */
    protected void main() {
    }

    protected boolean canClick() {
        return ClickUtil.canClick();
    }

    /** The layout reaches under a transparent status bar with dark icons. */
    protected void setStatusBar() {
        // Below Android M the window is left unchanged, since the light status bar flag needs API
        // 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // Clearing the translucent flag and asking to draw system bar backgrounds lets
            // setStatusBarColor take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /** Shows the title in the layout's title bar, if it has one. */
    public void setTitle(String title) {
        super.setTitle(title);
        TextView titleView = findViewById(R.id.titleView);
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
