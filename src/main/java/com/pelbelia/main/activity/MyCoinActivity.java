/*
 * Shows the server's coin balance on the shared title-and-action layout, and the action button
 * opens the detail web page.
 */
package com.pelbelia.main.activity;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;

/**
 * My coins: the balance the server keeps; 钻石明细 opens the coin detail page.
 */
public class MyCoinActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_action;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.mine_my_coin));
        TextView balance = findViewById(R.id.tv_content);
        TextView detail = findViewById(R.id.btn_action);
        detail.setText(R.string.mine_diamond);
        // Works before the balance has loaded, since it needs only the page address.
        detail.setOnClickListener(v -> WebViewActivity.forward(mContext, HtmlConfig.DETAIL));
        // The balance is fetched once per opening; on a code other than 0 or an empty reply the
        // server's message is toasted and the text stays as the layout left it.
        MainHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    // The coin field is read as an int, which is 0 when the field is missing, and
                    // the app's coin name is appended.
                    balance.setText("余额：" + JSON.parseObject(info[0]).getIntValue("coin") + CommonAppConfig.getInstance().getCoinName());
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }
}
