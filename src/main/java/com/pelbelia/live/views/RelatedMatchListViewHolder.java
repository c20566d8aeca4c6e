/*
 * Shows a pull-to-refresh vertical list of matches for one live class and league, fetched page by
 * page, and passes a tapped match to a selection listener. The constructor gives its arguments to
 * the base class, and processArguments reads them back by position into fields. The data helper
 * loads each page through LiveHttpUtil and parses the returned strings as a JSON array. It also
 * creates a single adapter lazily, seeded with limitList. notifyDataSetChanged lets the owner
 * redraw rows once that adapter exists.
 */
package com.pelbelia.live.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.MatchInfoBean;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.views.AbsCommonViewHolder;
import com.pelbelia.live.R;
import com.pelbelia.live.adapter.RelatedMatchListAdapter;
import com.pelbelia.live.http.LiveHttpUtil;
import com.pelbelia.live.interfaces.IMatchSelectedListener;

import java.util.Arrays;
import java.util.List;

public class RelatedMatchListViewHolder extends AbsCommonViewHolder implements OnItemClickListener<MatchInfoBean> {

    private String leagueId;
    private int liveclassid;
    protected CommonRefreshView mRefreshView;
    private RelatedMatchListAdapter adapter;
    private IMatchSelectedListener iMatchSelectedListener;
    private List<MatchInfoBean> limitList;

    /**
     * The argument order here must match the indices read in processArguments.
     */
    public RelatedMatchListViewHolder(Context context, ViewGroup parentView, String leagueId, int liveclassid, IMatchSelectedListener iMatchSelectedListener,List<MatchInfoBean> limitList) {
        super(context, parentView, leagueId, liveclassid, iMatchSelectedListener,limitList);
    }

    @Override
    public void init() {
        mRefreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_list);
        mRefreshView.setClassicsHeaderAccentColor(ContextCompat.getColor(mContext, R.color.black_1a1a1a));
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<MatchInfoBean>() {

            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page the refresh view asks for. liveclassid and leagueId come from
                // processArguments.
                LiveHttpUtil.getMatchInfo(liveclassid, leagueId, p, callback);
            }

            @Override
            public RefreshAdapter<MatchInfoBean> getAdapter() {
                // The adapter is built once and reused, so refreshes and load-more pages share it
                // and keep this holder as click listener.
                if (adapter == null) {
                    adapter = new RelatedMatchListAdapter(mContext,limitList);
                    adapter.setmOnItemClickListener(RelatedMatchListViewHolder.this);
                }
                return adapter;
            }

            @Override
            public List<MatchInfoBean> processData(String[] info) {
                // Arrays.toString joins the elements as "[a, b]", which is a JSON array when each
                // element is a JSON object string; an empty array gives "[]".
                return JSON.parseArray(Arrays.toString(info), MatchInfoBean.class);
            }

            @Override
            public void onRefreshSuccess(List<MatchInfoBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<MatchInfoBean> list, int listCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });

        // Starts the first load after the helper is in place.
        mRefreshView.initData();
    }


    @Override
    protected void processArguments(Object... args) {
        // The casts assume the constructor's order and types; args[1] is unboxed from Integer, and
        // a mismatch throws ClassCastException.
        if (args != null) {
            leagueId = (String) args[0];
            liveclassid = (int) args[1];
            iMatchSelectedListener = (IMatchSelectedListener) args[2];
            limitList= (List<MatchInfoBean>) args[3];
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_related_match_list;
    }


    @Override
    public void onItemClick(MatchInfoBean bean, int position) {
        L.e("------------e:" + bean.getGameId());
        if (iMatchSelectedListener != null) {
            // The holder passes itself along so the receiver knows which list the match came from.
            iMatchSelectedListener.onSelectedCallback(bean, this);
        }
    }

    public void notifyDataSetChanged() {
        // Does nothing until getAdapter has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
