/*
 * Shows the total profit from the server on the shared simple layout; it is fetched once when the
 * screen opens.
 */
package com.pelbelia.main.activity;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;

/**
 * My earnings: the worth of the gifts received, as the server sums it.
 */
public class MyProfitActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.mine_my_profit));
        TextView profit = findViewById(R.id.tv_content);
        MainHttpUtil.getProfit(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Code 0 with an empty info is a failure as well; then only the message is
                // toasted.
                if (code == 0 && info.length > 0) {
                    // A missing profit field reads as 0, and the coin name follows the number.
                    profit.setText("累计收益：" + JSON.parseObject(info[0]).getIntValue("profit") + CommonAppConfig.getInstance().getCoinName());
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }
}
