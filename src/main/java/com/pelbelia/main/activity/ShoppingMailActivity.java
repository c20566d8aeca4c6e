/*
 * Opens the shop page in WebViewActivity with JavaScript on and the mine_shopping_mail title.
 */
package com.pelbelia.main.activity;

import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.main.R;

/**
 * The shop: the server's shop page.
 */
public class ShoppingMailActivity extends WebViewActivity {

    @Override
    protected void main() {
        // The URL and JS extras are written into this activity's own intent before super.main()
        // runs. These are the same extras that ThreeDistributActivity.forward sends from outside.
        getIntent().putExtra(URL, HtmlConfig.SHOPPING_MALL).putExtra(JS, true);
        super.main();
        setTitle(getString(R.string.mine_shopping_mail));
    }
}
