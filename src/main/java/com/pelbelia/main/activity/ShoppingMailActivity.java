package com.pelbelia.main.activity;

import com.pelbelia.main.R;

/**
 * The shop.
 */
public class ShoppingMailActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.mine_shopping_mail;
    }
}
