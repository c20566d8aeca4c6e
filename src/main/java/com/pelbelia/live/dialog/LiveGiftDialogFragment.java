/*
 * Shows the user's coins and a grid of gifts, tracks the chosen gift and amount, and sends the
 * gift. Creation reads the liveUid and liveStream arguments, wires the views and loads the balance
 * and gifts into mGifts, which the inner adapter renders. Tapping a cell sets mSelected, and
 * tapping the count cycles through COUNTS. Sending checks login, a choice and the guard rule, then
 * pays on the server; on success it tells the listener to update coins and announce the gift. The
 * listener and guard info are set from outside: without a listener nothing is announced, and
 * without guard info every guard-only gift is refused.
 */
package com.pelbelia.live.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.bean.LiveGiftBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.live.R;
import com.pelbelia.live.bean.LiveGuardInfo;
import com.pelbelia.live.http.LiveHttpUtil;
import com.pelbelia.live.interfaces.ILiveGiftActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift window: the user's coins, the gifts, how many to give. A gift is paid on the server, then
 * announced in the room. Giving asks for a login; a guard-only gift needs the viewer's guard. A
 * lucky gift offers its explanation.
 */
public class LiveGiftDialogFragment extends LiveBottomDialogFragment implements View.OnClickListener {
    /**
     * The amounts offered, in the order the count button cycles through them.
     */
    private static final int[] COUNTS = {1, 10, 66, 99};
    private final List<JSONObject> mGifts = new ArrayList<>();
    /**
     * Index into mGifts; -1 means nothing is chosen yet, which send refuses.
     */
    private int mSelected = -1;
    /**
     * Index into COUNTS, starting at 0, so the default amount is 1.
     */
    private int mCountIndex;
    private String mLiveUid;
    private String mStream;
    private LiveGuardInfo mLiveGuardInfo;
    private ILiveGiftActionListener mListener;
    private TextView mCoin;
    private TextView mCount;
    private View mLuckTip;
    private RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_gift;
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
        // getArguments must be non-null here; both values are passed as they are with each gift
        // sent.
        mLiveUid = getArguments().getString("liveUid");
        mStream = getArguments().getString("liveStream");
        mCoin = (TextView) findViewById(R.id.tv_coin);
        mCount = (TextView) findViewById(R.id.tv_count);
        mLuckTip = findViewById(R.id.tv_luck_tip);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Four cells per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecyclerView.setAdapter(new GiftAdapter());
        mCount.setOnClickListener(this);
        mLuckTip.setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        LiveHttpUtil.getGiftList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only info[0] is read, for the balance and the giftlist array. The list is
                // appended to, not replaced, so it relies on being loaded once per window.
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    showCoin(obj.getString("coin"));
                    mGifts.addAll(obj.getJSONArray("giftlist").toJavaList(JSONObject.class));
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    private void showCoin(String coin) {
        // Shown as the configured coin name, a full-width colon, then the balance.
        mCoin.setText(CommonAppConfig.getInstance().getCoinName() + "：" + coin);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_count) {
            // Wraps back to the first amount: a tap at index 3 (99) gives index 0, shown as x1.
            mCountIndex = (mCountIndex + 1) % COUNTS.length;
            mCount.setText("x" + COUNTS[mCountIndex]);
        } else if (v.getId() == R.id.tv_luck_tip) {
            // The window closes before the listener opens the lucky-gift explanation.
            dismiss();
            if (mListener != null) {
                mListener.openLuckGiftTip();
            }
        } else if (v.getId() == R.id.btn_send) {
            send();
        }
    }

    private void send() {
        if (!CommonAppConfig.getInstance().isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        if (mSelected < 0) {
            ToastUtil.show(R.string.live_choose_gift);
            return;
        }
        final JSONObject gift = mGifts.get(mSelected);
        // A gift with guard 1 needs the viewer to hold a guard. With no guard info at all, or with
        // guard type 0, it is refused before any server call.
        if (gift.getIntValue("guard") == 1 && (mLiveGuardInfo == null || mLiveGuardInfo.getMyGuardType() == 0)) {
            ToastUtil.show(R.string.live_gift_guard_only);
            return;
        }
        // Captured as final so the callback announces the amount that was paid, even if the count
        // changes in the meantime.
        final int count = COUNTS[mCountIndex];
        LiveHttpUtil.sendGift(mLiveUid, mStream, gift.getString("id"), count, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    ToastUtil.show(msg);
                    return;
                }
                // On success info[0] carries the new balance, which is shown here and passed to
                // the room.
                String coin = JSON.parseObject(info[0]).getString("coin");
                showCoin(coin);
                if (mListener != null) {
                    mListener.onCoinChanged(coin);
                    // Only the gift's type is copied into the bean sent for the announcement; the
                    // count goes separately as text.
                    LiveGiftBean bean = new LiveGiftBean();
                    bean.setType(gift.getIntValue("type"));
                    mListener.sendGiftMessage(bean, String.valueOf(count));
                }
            }
        });
    }

    /**
     * Renders mGifts as grid cells and turns a tap into the selection.
     */
    private class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_gift, parent, false);
            // An anonymous ViewHolder is enough because binding looks up each view by id.
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            view.setOnClickListener(v -> {
                // The adapter position is read at tap time, so it matches the current list. The
                // lucky-tip link is shown only for gifts of type 2.
                mSelected = holder.getAdapterPosition();
                mLuckTip.setVisibility(mGifts.get(mSelected).getIntValue("type") == 2 ? View.VISIBLE : View.GONE);
                // Rebinding every cell moves the highlight from the old selection to the new one.
                notifyDataSetChanged();
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            JSONObject gift = mGifts.get(position);
            ImgLoader.display(mContext, gift.getString("gifticon"), (ImageView) holder.itemView.findViewById(R.id.icon));
            ((TextView) holder.itemView.findViewById(R.id.name)).setText(gift.getString("giftname"));
            ((TextView) holder.itemView.findViewById(R.id.tv_price)).setText(gift.getString("needcoin"));
            // Color 0 is transparent, which clears a highlight left on a recycled view.
            holder.itemView.setBackgroundColor(position == mSelected
                    ? ContextCompat.getColor(mContext, R.color.live_selected) : 0);
        }

        @Override
        public int getItemCount() {
            return mGifts.size();
        }
    }
}
