/*
 * Builds the sign-in popup from the day list, adds itself to its parent with show(), and removes
 * itself on cancel or after a successful claim. setData fills the views that init() found, so init
 * must have run first. Each day's row is inflated from item_main_bonus and appended to the day
 * container.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.common.views.AbsViewHolder;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.BonusBean;
import com.pelbelia.main.custom.BonusItemView;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.List;

/**
 * The daily sign-in popup over the main screen: the run's days, those claimed marked, and the
 * button that claims today's coins.
 */
public class BonusViewHolder extends AbsViewHolder implements View.OnClickListener {
    private LinearLayout mDays;
    private TextView mCountDay;

    public BonusViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_bonus;
    }

    @Override
    public void init() {
        mDays = findViewById(R.id.ll_days);
        mCountDay = findViewById(R.id.tv_count_day);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /** Days before bonusDay are claimed, bonusDay itself when bonusStatus is 1. */
    public void setData(List<BonusBean> list, int bonusDay, String countDay, int bonusStatus) {
        // Reads as the bonus_sign_1 text, then countDay, then the bonus_day text.
        mCountDay.setText(WordUtil.getString(R.string.bonus_sign_1) + countDay + WordUtil.getString(R.string.bonus_day));
        // Rows are appended to mDays without clearing it, one per list entry in list order.
        for (int i = 0; i < list.size(); i++) {
            // Index i is marked claimed when i < bonusDay - 1, or when i == bonusDay - 1 and
            // bonusStatus is 1. With bonusDay 3 and bonusStatus 0, indexes 0 and 1 are marked;
            // with bonusStatus 1, index 2 is marked too.
            View day = LayoutInflater.from(mContext).inflate(R.layout.item_main_bonus, mDays, false);
            ((TextView) day.findViewById(R.id.tv_day)).setText(mContext.getString(R.string.bonus_nth_day, list.get(i).getDay()));
            ((TextView) day.findViewById(R.id.tv_coin)).setText(list.get(i).getCoin() + CommonAppConfig.getInstance().getCoinName());
            ((BonusItemView) day.findViewById(R.id.img_day)).setChecked(i < bonusDay - 1 || i == bonusDay - 1 && bonusStatus == 1);
            mDays.addView(day);
        }
    }

    public void show() {
        addToParent();
    }

    @Override
    public void onClick(View v) {
        // Only cancel closes without a request; every other click, which is tv_sure, claims
        // today's coins.
        if (v.getId() == R.id.tv_cancel) {
            removeFromParent();
            return;
        }
        MainHttpUtil.getBonus(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The server's message shows on success and failure alike, but the popup closes
                // only on code 0, so a failed claim can be tried again.
                ToastUtil.show(msg);
                if (code == 0) {
                    removeFromParent();
                }
            }
        });
    }
}
