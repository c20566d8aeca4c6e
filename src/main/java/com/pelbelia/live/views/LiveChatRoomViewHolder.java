/*
 * Keeps the chat tab's state in two collections: mChats backs the RecyclerView adapter and only
 * grows by appending, while mUsers maps viewer id to bean, so the audience total shown is the
 * number of distinct ids. Room events reach it through public methods that change views directly.
 * They must therefore run on the main thread, and only after init() has found the views they use.
 * Outgoing lines and the gift request go the other way, through the IChatRoomAction given to
 * setiChatRoomAction.
 */
package com.pelbelia.live.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.live.R;
import com.pelbelia.live.bean.LiveBuyGuardMsgBean;
import com.pelbelia.live.bean.LiveChatBean;
import com.pelbelia.live.bean.LiveDanMuBean;
import com.pelbelia.live.bean.LiveEnterRoomBean;
import com.pelbelia.live.bean.LiveReceiveGiftBean;
import com.pelbelia.live.bean.LiveUserGiftBean;
import com.pelbelia.live.interfaces.IChatRoomAction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**
 * The chat tab: the room's lines, its audience count, danmu flying over the lines, gift
 * animations, and the input that sends a line (signed in) or opens the gift window.
 */
public class LiveChatRoomViewHolder extends AbsLivePageViewHolder implements View.OnClickListener {
    /**
     * Milliseconds that a gift banner and icon, and also the newcomer welcome, stay visible before
     * they are hidden.
     */
    private static final long GIFT_SHOW_TIME = 3000;
    private final List<LiveChatBean> mChats = new ArrayList<>();
    /**
     * Keyed by viewer id, so a repeated id replaces its bean instead of raising the count;
     * LinkedHashMap keeps the order in which ids first arrived.
     */
    private final Map<String, LiveUserGiftBean> mUsers = new LinkedHashMap<>();
    private RecyclerView mRecyclerView;
    private ViewGroup mDanmuContainer;
    private View mLight;
    private TextView mUserNum;
    private TextView mGuardNum;
    private TextView mVotes;
    private TextView mEnter;
    private View mRedPack;
    private View mInputBar;
    private EditText mInput;
    /**
     * May stay null; then the send path and the gift button reach no one.
     */
    private IChatRoomAction mIChatRoomAction;

    public LiveChatRoomViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_chat_room;
    }

    @Override
    public void init() {
        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(new ChatAdapter());
        mDanmuContainer = findViewById(R.id.danmu_container);
        mLight = findViewById(R.id.img_light);
        mUserNum = findViewById(R.id.tv_user_num);
        mGuardNum = findViewById(R.id.tv_guard_num);
        mVotes = findViewById(R.id.tv_votes);
        mEnter = findViewById(R.id.tv_enter);
        mRedPack = findViewById(R.id.btn_red_pack);
        mInputBar = findViewById(R.id.ll_input);
        mInput = findViewById(R.id.et_input);
        // The keyboard's send key does the same as the send button. Returning true consumes that
        // action; any other action returns false and is left to the default handling.
        mInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
                return true;
            }
            return false;
        });
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.btn_gift).setOnClickListener(this);
    }

    public void setiChatRoomAction(IChatRoomAction iChatRoomAction) {
        mIChatRoomAction = iChatRoomAction;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send) {
            send();
        } else if (v.getId() == R.id.btn_gift && mIChatRoomAction != null) {
            mIChatRoomAction.openGiftWindow();
        }
    }

    private void send() {
        // Checked first: a signed-out user is sent to login and the typed text stays in place.
        if (!CommonAppConfig.getInstance().isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        String content = mInput.getText().toString().trim();
        // Whitespace-only text trims to empty, so it only shows a toast and keeps the input as it
        // was.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(R.string.live_say_something);
            return;
        }
        if (mIChatRoomAction != null) {
            mIChatRoomAction.sendMessage(content);
        }
        // The input is cleared and the keyboard hidden after the text is handed over, whether or
        // not a listener took it.
        mInput.setText("");
        hideSoftInput();
    }

    public void insertChat(LiveChatBean bean) {
        mChats.add(bean);
        // The new line's index is the size minus one, e.g. the fifth line goes in at 4. Notifying
        // only that insertion avoids rebinding the earlier rows, and the scroll keeps the newest
        // line in view.
        mRecyclerView.getAdapter().notifyItemInserted(mChats.size() - 1);
        mRecyclerView.scrollToPosition(mChats.size() - 1);
    }

    /** A heart rises over the lines. */
    public void playLightAnim() {
        // true makes the three parts share one interpolator and run together over the set's 1200
        // ms.
        AnimationSet set = new AnimationSet(true);
        // Grows from half size to 1.2 times its size around its own centre.
        set.addAnimation(new ScaleAnimation(0.5f, 1.2f, 0.5f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        // Rises three of its own heights, e.g. 120 px for a 40 px heart; before layout its height
        // is 0, so it does not move.
        set.addAnimation(new TranslateAnimation(0, 0, 0, -mLight.getHeight() * 3f));
        set.addAnimation(new AlphaAnimation(1, 0));
        set.setDuration(1200);
        // Keeps the final, fully faded state, so the heart doesn't snap back into view when the
        // animation ends.
        set.setFillAfter(true);
        mLight.setVisibility(View.VISIBLE);
        mLight.startAnimation(set);
    }

    public void insertUser(LiveUserGiftBean bean) {
        // Replaces any bean with the same id, so the count rises only for a new id.
        mUsers.put(bean.getId(), bean);
        showUserNum();
    }

    public void insertUser(List<LiveUserGiftBean> list) {
        for (LiveUserGiftBean bean : list) {
            mUsers.put(bean.getId(), bean);
        }
        showUserNum();
    }

    public void removeUser(String id) {
        mUsers.remove(id);
        showUserNum();
    }

    private void showUserNum() {
        // Shows the label followed by the distinct-id count; removeUser with an unknown id leaves
        // the count unchanged but still redraws it.
        mUserNum.setText(WordUtil.getString(R.string.live_user_num) + mUsers.size());
    }

    /** Welcomes the newcomer at the top for a moment. */
    public void onEnterRoom(LiveEnterRoomBean bean) {
        // Shows the content of the bean's chat line rather than a separately built text.
        mEnter.setText(bean.getLiveChatBean().getContent());
        mEnter.setVisibility(View.VISIBLE);
        // Cancels the pending hide first. A second arrival within 3 s then gets a full 3 s,
        // instead of vanishing when the first arrival's timer fires.
        mEnter.removeCallbacks(mHideEnter);
        mEnter.postDelayed(mHideEnter, GIFT_SHOW_TIME);
    }

    /**
     * Built once per holder. The same instance is both posted and removed, which is what lets
     * removeCallbacks cancel it.
     */
    private final Runnable mHideEnter = () -> mEnter.setVisibility(View.GONE);

    /** A gift: its line in the chat, its icon (a luxury gift in the large view) and a banner for a moment. */
    public void showGiftMessage(LiveReceiveGiftBean bean, GifImageView gifImageView, SVGAImageView svgaImageView, ViewGroup container) {
        // Type 1 uses the SVGA view and any other type uses the GIF view; both are ImageViews,
        // which the cast below relies on.
        final View icon = bean.getType() == 1 ? svgaImageView : gifImageView;
        ImgLoader.display(mContext, bean.getGifticon(), (ImageView) icon);
        icon.setVisibility(View.VISIBLE);
        // Joins the nickname, the send word, the count (e.g. 5), the unit word and the gift name
        // with no separator added. The same text feeds both the banner and the chat line.
        String text = bean.getUserNiceName() + WordUtil.getString(R.string.live_gift_send) + bean.getGiftcount()
                + WordUtil.getString(R.string.live_gift_unit) + bean.getGiftname();
        final TextView banner = new TextView(mContext);
        banner.setText(text);
        banner.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        banner.setBackgroundColor(ContextCompat.getColor(mContext, R.color.global));
        container.addView(banner);
        // One delayed task per gift hides the icon and removes that gift's own banner after 3 s.
        // The icon view is shared between gifts of the same kind, so the earliest pending task
        // hides it.
        container.postDelayed(() -> {
            icon.setVisibility(View.GONE);
            container.removeView(banner);
        }, GIFT_SHOW_TIME);
        LiveChatBean line = new LiveChatBean();
        // Type 2 is not 0, so the adapter draws this line as plain text in the global colour, with
        // no badges or level.
        line.setType(2);
        line.setContent(text);
        insertChat(line);
    }

    /** The message flies across the lines from right to left. */
    public void showDanmu(LiveDanMuBean bean) {
        final TextView view = new TextView(mContext);
        view.setText(bean.getUserNiceName() + "：" + bean.getContent());
        view.setTextColor(ContextCompat.getColor(mContext, R.color.global));
        mDanmuContainer.addView(view);
        // Before layout the container reports a width of 0, so the screen width is used instead.
        int width = mDanmuContainer.getWidth() > 0 ? mDanmuContainer.getWidth() : mContext.getResources().getDisplayMetrics().widthPixels;
        // Starts one width to the right and ends one width to the left, e.g. from +1080 px to
        // -1080 px over 6 s, so the text enters and leaves fully outside the visible area.
        TranslateAnimation fly = new TranslateAnimation(width, -width, 0, 0);
        fly.setDuration(6000);
        fly.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posted rather than removed at once, so the view leaves its parent after the draw
                // pass that ended the animation, not during it.
                mDanmuContainer.post(() -> mDanmuContainer.removeView(view));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(fly);
    }

    public void updateVotes(String votes) {
        mVotes.setText(WordUtil.getString(R.string.live_votes) + votes);
        mVotes.setVisibility(View.VISIBLE);
    }

    public void onGuardInfoChanged(LiveBuyGuardMsgBean bean) {
        mGuardNum.setText(WordUtil.getString(R.string.live_guard_num) + bean.getGuardNum());
        mGuardNum.setVisibility(View.VISIBLE);
    }

    public void setRedPackBtnVisible(boolean visible) {
        mRedPack.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The input follows the soft keyboard up and down. */
    public void onKeyBoardChanged(int visibleHeight, int keyboardHeight, boolean softInputShowed) {
        // Shifts the input bar up by the keyboard height, e.g. -800 for an 800 px keyboard, and
        // back to 0 when the keyboard closes.
        mInputBar.setTranslationY(softInputShowed ? -keyboardHeight : 0);
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        // Also drops focus, so the field isn't left focused once the keyboard is gone.
        mInput.clearFocus();
    }

    /**
     * Adds badges in a fixed order: anchor, then admin (usertype 40), then guard (any guard_type
     * above 0). For example, an anchor with guard_type 1 gets the anchor badge and then the guard
     * badge, and a plain viewer gets an empty string.
     */
    private static String badges(LiveChatBean bean) {
        StringBuilder sb = new StringBuilder();
        if (bean.getIsanchor() == 1) {
            sb.append(WordUtil.getString(R.string.live_badge_anchor));
        }
        if (bean.getUsertype() == 40) {
            sb.append(WordUtil.getString(R.string.live_badge_admin));
        }
        if (bean.getGuard_type() > 0) {
            sb.append(WordUtil.getString(R.string.live_badge_guard));
        }
        return sb.toString();
    }

    /**
     * Uses one row type: each row is a bare TextView built in code and bound from mChats by
     * position.
     */
    private class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(mContext);
            // 4 dp in pixels, e.g. 4 px at density 1 or 12 px at density 3. This gives 12 dp of
            // padding left and right and 4 dp top and bottom.
            int padding = (int) (4 * mContext.getResources().getDisplayMetrics().density);
            view.setPadding(padding * 3, padding, padding * 3, padding);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LiveChatBean bean = mChats.get(position);
            TextView view = (TextView) holder.itemView;
            // Type 0 is a viewer's line: badges, LV and the level, the nickname, a full-width
            // colon and the content, e.g. LV3 nick：hello. Every other type shows only its content.
            if (bean.getType() == 0) {
                view.setText(badges(bean) + "LV" + bean.getLevel() + " " + bean.getUserNiceName() + "：" + bean.getContent());
                view.setTextColor(ContextCompat.getColor(mContext, R.color.black_1a1a1a));
            } else {
                view.setText(bean.getContent());
                view.setTextColor(ContextCompat.getColor(mContext, R.color.global));
            }
        }

        @Override
        public int getItemCount() {
            return mChats.size();
        }
    }
}
