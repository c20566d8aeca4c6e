/*
 * Base for screens that show a title and one passed string: subclasses supply the title and open
 * through start, which puts the string into the intent for main to read back.
 */
package com.pelbelia.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.main.R;

/**
 * A plain screen: the shared layout with its title and the text its caller handed over.
 */
public abstract class PlainActivity extends AbsActivity {
    private static final String CONTENT = "content";

    protected abstract int getTitleRes();

    protected static void start(Context context, Class<? extends PlainActivity> cls, String content) {
        Intent intent = new Intent(context, cls).putExtra(CONTENT, content);
        // Without an activity as the context, the start needs the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple;
    }

    @Override
    protected void main() {
        // A missing extra gives null, which the text view shows as empty text.
        setTitle(getString(getTitleRes()));
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra(CONTENT));
    }
}
