/*
 * Opens a server web page through WebViewActivity with JavaScript on, using a title the caller
 * chooses and the intent carries.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;

import com.pelbelia.common.activity.WebViewActivity;

/**
 * The distribution page of the server, under the title its caller gives.
 */
public class ThreeDistributActivity extends WebViewActivity {
    private static final String TITLE = "title";

    /**
     * Packs the URL, the JS flag and the title as extras. A null title is carried as it is.
     */
    public static void forward(Context context, String title, String url) {
        context.startActivity(new Intent(context, ThreeDistributActivity.class)
                .putExtra(URL, url).putExtra(JS, true).putExtra(TITLE, title));
    }

    @Override
    protected void main() {
        super.main();
        setTitle(getIntent().getStringExtra(TITLE));
    }

    @Override
    public void setTitle(String title) {
        // The argument is ignored. Every call, from main() or from anywhere else, shows the TITLE
        // extra instead.
        super.setTitle(getIntent().getStringExtra(TITLE));
    }
}
