/*
 * Fetches the room's matches with LiveHttpUtil.getLiveMatch for liveUid and draws one text row per
 * match. loadData() runs from init() and again whenever it is called; each successful answer
 * replaces every row.
 */
package com.pelbelia.live.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.bean.MatchInfoBean;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.live.R;
import com.pelbelia.live.http.LiveHttpUtil;

import java.util.Arrays;

/**
 * The data tab of an anchor's room: the matches the live is about, with their scores and status.
 */
public class LiveMatchDataViewHolder extends AbsLivePageViewHolder {
    private String mLiveUid;
    private LinearLayout mList;
    private View mEmpty;

    public LiveMatchDataViewHolder(Context context, ViewGroup parentView, String liveUid) {
        super(context, parentView, liveUid);
    }

    @Override
    protected void processArguments(Object... args) {
        // The liveUid that the constructor passed up as its only argument.
        mLiveUid = (String) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_match_data;
    }

    @Override
    public void init() {
        mList = findViewById(R.id.ll_list);
        mEmpty = findViewById(R.id.tv_empty);
        loadData();
    }

    @Override
    public void loadData() {
        LiveHttpUtil.getLiveMatch(mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    // A non-zero code keeps the rows already shown.
                    return;
                }
                mList.removeAllViews();
                // Arrays.toString joins the JSON strings into one array text, e.g. two objects
                // become [{...}, {...}], which fastjson then parses into beans. An empty answer
                // becomes [] and yields no rows, and the empty view is shown.
                for (MatchInfoBean bean : JSON.parseArray(Arrays.toString(info), MatchInfoBean.class)) {
                    TextView row = (TextView) View.inflate(mContext, R.layout.item_live_text_row, null);
                    // Each row is the league, the home name and score, a colon, the guest score
                    // and name, and then the status name, with double spaces around the score
                    // part.
                    row.setText(bean.getLeague() + "  " + bean.getHomeTeamName() + " " + bean.getHomeTeamScore() + " : "
                            + bean.getGuestTeamScore() + " " + bean.getGuestTeamName() + "  " + bean.getStatusname());
                    mList.addView(row);
                }
                mEmpty.setVisibility(info.length == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
