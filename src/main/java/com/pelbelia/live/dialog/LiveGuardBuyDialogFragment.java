/*
 * Sells guard terms for the current anchor. It reads coinName, liveUid and stream from its
 * arguments and shows the guard summary from the LiveGuardInfo given to setLiveGuardInfo. It then
 * loads the balance and the options into mOptions and draws them as tappable rows. Buying checks
 * login, a selection and that the new type is not below the viewer's current one, then pays on the
 * server. On success it writes the new guard count, type and end time back into that
 * LiveGuardInfo, tells the listener, and closes; setLiveGuardInfo must come before creation
 * because showInfo reads it at once.
 */
package com.pelbelia.live.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.live.R;
import com.pelbelia.live.bean.LiveGuardInfo;
import com.pelbelia.live.http.LiveHttpUtil;
import com.pelbelia.live.interfaces.ILiveGiftActionListener;

/**
 * The guard purchase window: the anchor's guard count, the viewer's own guard, the guards on sale.
 * Buying asks for a login, can't step down from a higher guard, is paid on the server and then
 * announced in the room.
 */
public class LiveGuardBuyDialogFragment extends LiveBottomDialogFragment {
    private LiveGuardInfo mLiveGuardInfo;
    private ILiveGiftActionListener mListener;
    private String mCoinName;
    private String mLiveUid;
    private String mStream;
    private JSONArray mOptions;
    /**
     * Index into mOptions; -1 until a row is tapped.
     */
    private int mSelected = -1;
    private TextView mInfo;
    private TextView mCoin;
    private LinearLayout mList;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_guard_buy;
    }

    public void setiLiveGiftActionListener(ILiveGiftActionListener listener) {
        mListener = listener;
    }

    public void setLiveGuardInfo(LiveGuardInfo liveGuardInfo) {
        mLiveGuardInfo = liveGuardInfo;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCoinName = getArguments().getString("coinName");
        mLiveUid = getArguments().getString("liveUid");
        mStream = getArguments().getString("stream");
        mInfo = (TextView) findViewById(R.id.tv_guard_info);
        mCoin = (TextView) findViewById(R.id.tv_coin);
        mList = (LinearLayout) findViewById(R.id.ll_list);
        findViewById(R.id.btn_buy).setOnClickListener(v -> buy());
        // Drawn before the list loads, from whatever guard info was set.
        showInfo();
        LiveHttpUtil.getGuardBuyList(mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    mCoin.setText(mCoinName + "：" + obj.getString("coin"));
                    // Until this arrives mOptions is null, but buy still stops early because
                    // mSelected is -1.
                    mOptions = obj.getJSONArray("list");
                    showOptions();
                }
            }
        });
    }

    private void showInfo() {
        String text = WordUtil.getString(R.string.live_guard_num) + mLiveGuardInfo.getGuardNum();
        // The end time is added only when the viewer holds a guard and the end time is not empty.
        if (mLiveGuardInfo.getMyGuardType() > 0 && !TextUtils.isEmpty(mLiveGuardInfo.getMyGuardEndTime())) {
            text += "  " + WordUtil.getString(R.string.live_guard_until) + mLiveGuardInfo.getMyGuardEndTime();
        }
        mInfo.setText(text);
    }

    private void showOptions() {
        // Each call rebuilds every row, so a tap only sets mSelected and redraws to move the
        // highlight.
        mList.removeAllViews();
        for (int i = 0; i < mOptions.size(); i++) {
            JSONObject option = mOptions.getJSONObject(i);
            TextView row = (TextView) View.inflate(mContext, R.layout.item_live_text_row, null);
            // Each row reads: the name, the price followed by the coin name, a slash, then the day
            // count and the days label.
            row.setText(option.getString("name") + "  " + option.getString("coin") + mCoinName + " / "
                    + option.getString("days") + WordUtil.getString(R.string.live_days));
            row.setBackgroundColor(i == mSelected ? ContextCompat.getColor(mContext, R.color.live_selected) : 0);
            // Copied to a final local so each row's listener keeps its own index.
            final int index = i;
            row.setOnClickListener(v -> {
                mSelected = index;
                showOptions();
            });
            mList.addView(row);
        }
    }

    private void buy() {
        if (!CommonAppConfig.getInstance().isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        if (mSelected < 0) {
            ToastUtil.show(R.string.live_choose_guard);
            return;
        }
        JSONObject option = mOptions.getJSONObject(mSelected);
        // Types are compared as numbers. A viewer holding type 2 is refused an option of type 1,
        // while the same type or a higher one goes through.
        if (option.getIntValue("type") < mLiveGuardInfo.getMyGuardType()) {
            ToastUtil.show(R.string.live_guard_higher);
            return;
        }
        LiveHttpUtil.buyGuard(mLiveUid, mStream, option.getString("id"), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The server's message is shown in every case.
                ToastUtil.show(msg);
                if (code != 0) {
                    return;
                }
                JSONObject obj = JSON.parseObject(info[0]);
                // The guard info object is changed in place, so whoever passed it in sees the new
                // guard.
                mLiveGuardInfo.setGuardNum(obj.getIntValue("guard_nums"));
                mLiveGuardInfo.setMyGuardType(obj.getIntValue("type"));
                mLiveGuardInfo.setMyGuardEndTime(obj.getString("endtime"));
                if (mListener != null) {
                    mListener.onCoinChanged(obj.getString("coin"));
                    // Integer.parseInt throws NumberFormatException if the signed-in uid is not a
                    // plain integer.
                    mListener.sendBuyGuardMessage(mLiveUid, Integer.parseInt(CommonAppConfig.getInstance().getUid()), obj.getIntValue("type"));
                }
                // Reached only after a successful purchase.
                dismiss();
            }
        });
    }
}
