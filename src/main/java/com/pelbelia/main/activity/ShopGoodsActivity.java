/*
 * A PlainActivity whose only own setting is the mine_shop_goods title.
 */
package com.pelbelia.main.activity;

import com.pelbelia.main.R;

/**
 * A shop item.
 */
public class ShopGoodsActivity extends PlainActivity {

    @Override
    protected int getTitleRes() {
        return R.string.mine_shop_goods;
    }
}
