/*
 * Base screen for a live room: it keeps the display on, registers for follow events and watches
 * the soft keyboard in main(), then sends outgoing chat, gift, guard and system messages through
 * SocketChatUtil and forwards incoming socket messages to the chat room view holder. Dialogs that
 * report through the lifecycle listener are kept in a set so that live end, anchor invalid and
 * super-admin close can dismiss them all at once. The player switches between a portrait strip and
 * landscape full screen, and the back key leaves full screen first. Subclasses fill the view
 * fields and mSocketClient, provide sharing, and release() undoes the setup when the activity is
 * destroyed.
 */
package com.pelbelia.live.activity;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.bean.LiveGiftBean;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.common.dialog.CommonConfirmDialog;
import com.pelbelia.common.event.FollowEvent;
import com.pelbelia.common.http.CommonHttpUtil;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.KeyBoardHeightChangeListener;
import com.pelbelia.common.mob.MobCallback;
import com.pelbelia.common.mob.MobShareUtil;
import com.pelbelia.common.utils.KeyBoardHeightUtil2;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.LelinkSourceSDKUtils;
import com.pelbelia.common.utils.ScreenDimenUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.live.R;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.live.bean.LiveBuyGuardMsgBean;
import com.pelbelia.live.bean.LiveChatBean;
import com.pelbelia.live.bean.LiveDanMuBean;
import com.pelbelia.live.bean.LiveEnterRoomBean;
import com.pelbelia.live.bean.LiveGiftPrizePoolWinBean;
import com.pelbelia.live.bean.LiveGuardInfo;
import com.pelbelia.live.bean.LiveLuckGiftWinBean;
import com.pelbelia.live.bean.LiveReceiveGiftBean;
import com.pelbelia.live.bean.LiveUserGiftBean;
import com.pelbelia.live.dialog.LiveEditMatchInfoDialogFragment;
import com.pelbelia.live.dialog.LiveGuardBuyDialogFragment;
import com.pelbelia.live.dialog.LiveShareDialogFragment;
import com.pelbelia.live.dialog.OpenCastDialogFragment;
import com.pelbelia.live.http.LiveHttpUtil;
import com.pelbelia.live.interfaces.ILiveGiftActionListener;
import com.pelbelia.live.socket.SocketChatUtil;
import com.pelbelia.live.socket.SocketClient;
import com.pelbelia.live.socket.SocketMessageListener;
import com.pelbelia.live.views.AnchorInfoViewHolder;
import com.pelbelia.live.views.LiveChatRoomViewHolder;
import com.pelbelia.live.views.LiveEndViewHolder;
import com.pelbelia.live.views.LiveNobleListViewHolder;
import com.pelbelia.live.views.LiveRoomPlayViewHolder;
import com.pelbelia.live.views.LiveWebViewHolder;

import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * 类描述:直播间公共逻辑部分的Activiy
 */
public abstract class LiveBaseMatchActivity extends AbsActivity implements
        SocketMessageListener, KeyBoardHeightChangeListener, AbsDialogFragment.LifeCycleListener,
        ILiveGiftActionListener, LiveNobleListViewHolder.INobleViewHolderListener, LiveShareDialogFragment.ActionListener {

    protected static final String TAG = "LiveBaseMatchActivity";
    /**
     * Set on the first successful socket connect so that reconnects do not send the vote update
     * and fake-fans request again; nothing here resets it.
     */
    private boolean mFirstConnectSocket;
    protected String mCoinName;
    protected String mLiveUid;//当前直播间主播uid
    protected String mStream;//当前直播的视频流名
    protected RelativeLayout rl_rootview;
    protected RelativeLayout rl_player;
    protected FrameLayout play_container;

    protected LiveRoomPlayViewHolder mLivePlayViewHolder;
    protected AnchorInfoViewHolder anchorInfoViewHolder;
    protected LiveChatRoomViewHolder liveChatRoomViewHolder;
    //直播结束后的信息展示ViewHolder
    protected LiveEndViewHolder mLiveEndViewHolder;
    protected KeyBoardHeightUtil2 mKeyBoardHeightUtil;
    /**
     * Only canBackPressed changes it here, turning it from true to false before going back to the
     * small player; both screen modes pass its negation to the player holder.
     */
    protected boolean isFullScreen = false;
    protected SocketClient mSocketClient;
    protected boolean mIsAnchor = false;
    protected int mLiveSDK;
    /**
     * Minimum user level a non-anchor needs to send chat; sendChatMessage compares it and puts it
     * into the limit toast.
     */
    protected int mChatLevel;
    /**
     * Sent with every chat message; onSetAdmin changes it to 40 when this user is made admin and
     * to 30 when admin is revoked.
     */
    protected int mSocketUserType;//自己的用户类型
    protected ViewGroup mAnimRootPage;
    protected MobShareUtil mMobShareUtil;
    /**
     * While null, openBuyGuardWindow does nothing and chat messages carry guard type 0.
     */
    protected LiveGuardInfo mLiveGuardInfo;
    /**
     * Types 2 and 3 make the first socket connect send a vote update that uses mLiveTypeVal.
     */
    protected int mLiveType;
    protected int mLiveTypeVal;
    protected LiveBean liveBean;

    protected RelativeLayout imgCloseLive;
    ViewGroup container_wrap;
    TextView tv_concerned;
    TextView tv_concerned_num;
    LinearLayout ll_concerned;
    protected LiveWebViewHolder mLiveLuckGiftTipViewHolder;
    protected LinearLayout ll_cast;
    /**
     * Follower count shown in tv_concerned_num; each matching FollowEvent moves it up or down by
     * one.
     */
    protected int fans;
    GifImageView gifImageView;
    SVGAImageView gift_svga;

    protected int hot_val;

    @Override
    protected void main() {
        super.main();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        setVolumeControlStream(AudioManager.STREAM_MUSIC);//音量通道改为媒体音量
        // Lets onFollowEvent receive events on the main thread; release() unregisters. greenrobot
        // EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        mCoinName = CommonAppConfig.getInstance().getCoinName();//货币名称
        // Watches the content root for keyboard height changes and reports them to
        // onKeyBoardHeightChanged in this class.
        mKeyBoardHeightUtil = new KeyBoardHeightUtil2(mContext, super.findViewById(android.R.id.content), this);
        mKeyBoardHeightUtil.start();//软键盘高度监听
        // The dialog set exists only from here on. Dialogs shown before main() runs are not
        // tracked, because onDialogFragmentShow skips a null set.
        mDialogFragmentSet = new HashSet<>();
    }


    /**
     * Socket连接成功
     */
    @Override
    public void onConnect(boolean successConn) {
        L.e(TAG, "onConnect:" + successConn);
        // Needs both a successful connect and a first-time flag. A failed connect or any later
        // reconnect only writes the log.
        if (successConn && !mFirstConnectSocket) {
            mFirstConnectSocket = true;
            if (mLiveType == 2 || mLiveType == 3) {
                SocketChatUtil.sendUpdateVotesMessage(mSocketClient, mLiveTypeVal, 1);
            }
            // Asks the server for fake fans; the list comes back through addFakeFans.
            SocketChatUtil.getFakeFans(mSocketClient);
        }
    }

    /**
     * 打开幸运礼物说明
     */
    @Override
    public void openLuckGiftTip() {
        // The tip holder is built and attached to the content view only once; later calls just
        // show it again.
        if (mLiveLuckGiftTipViewHolder == null) {
            mLiveLuckGiftTipViewHolder = new LiveWebViewHolder(mContext,
                    (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content), HtmlConfig.LUCK_GIFT_TIP);
            mLiveLuckGiftTipViewHolder.subscribeActivityLifeCycle();
            mLiveLuckGiftTipViewHolder.addToParent();
        }
        mLiveLuckGiftTipViewHolder.show();
    }

    /**
     * 外部接口函数 发送消息
     */
    public void sendChatMessage(String content) {
        // The level limit applies only to viewers. If the user bean is null the check is skipped
        // and the message is sent, and a level of 3 against mChatLevel 5 shows the toast and
        // stops.
        if (!mIsAnchor) {//主播说话不判断等级
            UserBean u = CommonAppConfig.getInstance().getUserBean();
            if (u != null && u.getLevel() < mChatLevel) {
                ToastUtil.show(String.format(WordUtil.getString(R.string.live_level_chat_limit), mChatLevel));
                return;
            }
        }
        int guardType = mLiveGuardInfo != null ? mLiveGuardInfo.getMyGuardType() : 0;
        SocketChatUtil.sendChatMessage(mSocketClient, content, mIsAnchor, mSocketUserType, guardType);
        // After the socket send, an HTTP notification is also posted; its result is ignored.
        LiveHttpUtil.sendDanmuNotification(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {

            }
        });
    }

    /**
     * 购买守护消息
     */
    @Override
    public void sendBuyGuardMessage(String liveUid, int suid, int type) {
        SocketChatUtil.sendBuyGuardMessage(mSocketClient, liveUid, suid, type);
    }

    /**
     * 系统消息
     */
    public void sendSystemMessage(String content) {
        SocketChatUtil.sendSystemMessage(mSocketClient, content);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent e) {
        // Events for any other user are ignored, and so is every event while mLiveUid is empty.
        if (!TextUtils.isEmpty(mLiveUid) && mLiveUid.equals(e.getToUid())) {
            // An attention value of 1 means followed: the label changes and the count goes up, for
            // example 10 to 11. Any other value does the reverse.
            if (e.getIsAttention() == 1) {
                tv_concerned.setText(getString(R.string.has_concerned));
                fans++;
            } else {
                tv_concerned.setText(getString(R.string.concerned));
                fans--;
            }

            tv_concerned_num.setText(fans + "");
        }
    }

    /**
     * 发送礼物消息
     */
    @Override
    public void sendGiftMessage(LiveGiftBean bean, String giftCount) {
        // Only the gift type, the count string and the anchor uid go into the message.
        SocketChatUtil.sendGiftMessage(mSocketClient, bean.getType(), giftCount, mLiveUid);
    }

    /**
     * 收到聊天消息
     */
    @Override
    public void onChat(LiveChatBean bean) {
        if (liveChatRoomViewHolder != null) {
            liveChatRoomViewHolder.insertChat(bean);
        }
        // Type 4 chat messages also play the light animation after being inserted.
        if (bean.getType() == 4) {
            onLight();
        }
    }

    /**
     * 点亮
     */
    @Override
    public void onLight() {
        if (liveChatRoomViewHolder != null) {
            liveChatRoomViewHolder.playLightAnim();
        }
    }

    /**
     * 用户进入房间
     */
    @Override
    public void onEnterRoom(LiveEnterRoomBean bean) {
        if (liveChatRoomViewHolder != null) {
            // Adds the user to the audience list first, then posts the entry chat line, then lets
            // the holder run its own entry handling.
            LiveUserGiftBean u = bean.getUserBean();
            liveChatRoomViewHolder.insertUser(u);
            liveChatRoomViewHolder.insertChat(bean.getLiveChatBean());
            liveChatRoomViewHolder.onEnterRoom(bean);
        }
    }

    /**
     * 用户离开房间
     */
    @Override
    public void onLeaveRoom(UserBean u) {
        if (liveChatRoomViewHolder != null) {
            liveChatRoomViewHolder.removeUser(u.getId());
        }
    }

    /**
     * 有人送礼物
     */
    @Override
    public void onSendGift(LiveReceiveGiftBean bean) {
        if (liveChatRoomViewHolder != null) {
            // The gift animation views are passed along so the chat holder can play the effect in
            // them.
            liveChatRoomViewHolder.showGiftMessage(bean, gifImageView, gift_svga, container_wrap);
        }
    }

    /**
     * 收到弹幕
     */
    @Override
    public void onSendDanMu(LiveDanMuBean bean) {
        if (liveChatRoomViewHolder != null) {
            liveChatRoomViewHolder.showDanmu(bean);
        }
    }

    /**
     * 主播关闭直播
     */
    @Override
    public void onLiveEnd() {
        // Only the tracked dialogs are dismissed here; the live end screen is handled elsewhere.
        hideDialogs();
    }

    /**
     * 主播无效
     */
    @Override
    public void onAnchorInvalid() {
        hideDialogs();
    }



    /**
     * Dialog fragments currently showing, added and removed by onDialogFragmentShow and
     * onDialogFragmentHide.
     */
    private HashSet<DialogFragment> mDialogFragmentSet;

    private void hideDialogs() {
        if (mDialogFragmentSet != null) {
            for (DialogFragment fragment : mDialogFragmentSet) {
                if (fragment != null) {
                    // dismissAllowingStateLoss lets the dismissal go through even after the
                    // activity state has been saved, where a plain dismiss would throw.
                    fragment.dismissAllowingStateLoss();
                }
            }
        }
    }



    /**
     * 打开分享窗口
     */
    public void openShareWindow() {
        LiveShareDialogFragment fragment = new LiveShareDialogFragment();
        // The room creator is a logged-in user whose uid equals the anchor uid; only then does the
        // share dialog get edit_live_info=1.
        boolean mIsCreateRoom = (CommonAppConfig.getInstance().isLogin() && CommonAppConfig.getInstance().getUid().equals(mLiveUid));
        if (mIsCreateRoom) {
            Bundle bundle = new Bundle();
            bundle.putInt("edit_live_info", 1);
            fragment.setArguments(bundle);
        }
        // Registering as lifecycle listener puts the dialog into the tracked set so that live end
        // closes it.
        fragment.setLifeCycleListener(this);
        fragment.setActionListener(this);
        fragment.show(getSupportFragmentManager(), "LiveShareDialogFragment");
    }

    public void openCastWindow(String url) {
        OpenCastDialogFragment openCastDialogFragment = new OpenCastDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        openCastDialogFragment.setArguments(bundle);
        openCastDialogFragment.setLifeCycleListener(this);
        // A successful cast shows the cast bar; a failed cast changes nothing.
        openCastDialogFragment.setiCastListener(new OpenCastDialogFragment.ICastListener() {
            @Override
            public void castSuccess() {
                if (ll_cast != null) {
                    ll_cast.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void castFailed() {

            }
        });
        openCastDialogFragment.show(getSupportFragmentManager(), "OpenCastDialogFragment");
    }

    public void closeCast() {
        // On confirm the cast bar is hidden and the Lelink SDK is released; cancel leaves casting
        // as it is.
        CommonConfirmDialog.showDialog(this, getString(R.string.confirm_to_exit_cast), new CommonConfirmDialog.IDialogSelect() {
            @Override
            public void onConfirm() {
                ll_cast.setVisibility(View.GONE);
                LelinkSourceSDKUtils.release();
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * 从分享窗口返回的事件
     */
    @Override
    public void onItemClick(String action) {
        // The action from the share dialog is routed here: "link" copies the link,
        // "edit_live_info" opens the edit dialog, and every other action goes to shareLive. A
        // successful share is reported with CommonHttpUtil.shareRoom.
        if ("link".equals(action)) {
            copyLink();
        } else if ("edit_live_info".equals(action)) {
            editLiveRoomInfo();
        } else {
            shareLive(action, new MobCallback() {
                @Override
                public void onSuccess(Object data) {
                    CommonHttpUtil.shareRoom();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError() {

                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * Tracked like the other dialogs, so it also closes when the live ends.
     */
    private void editLiveRoomInfo() {
        LiveEditMatchInfoDialogFragment liveEditMatchInfoDialogFragment = new LiveEditMatchInfoDialogFragment();
        liveEditMatchInfoDialogFragment.setLifeCycleListener(this);
        liveEditMatchInfoDialogFragment.show(getSupportFragmentManager(), "LiveEditMatchInfoDialogFragment");
    }

    /**
     * 复制直播间链接
     */
    protected void copyLink() {

    }

    /**
     * 分享当前直播间
     */
    public abstract void shareLive(String action, MobCallback callback);

    /**
     * 超管关闭直播间事件
     */
    @Override
    public void onSuperCloseLive() {
        // A super-admin close only dismisses the tracked dialogs here.
        hideDialogs();
    }

    /**
     * 设置或撤销管理员事件
     */
    @Override
    public void onSetAdmin(String touid, int isAdmin) {
        // Only an admin change aimed at the current user changes its socket user type.
        if (!TextUtils.isEmpty(touid) && touid.equals(CommonAppConfig.getInstance().getUid())) {
            mSocketUserType = isAdmin == 1 ? 40 : 30;
        }
    }

    /**
     * 刷新当前直播间票数
     */
    @Override
    public void onUpdateVotes(String uid, String votes, int type) {
        // Skips only an update that is both from the current user and of type 1. The same uid with
        // type 2, or another uid with type 1, still refreshes the vote display.
        if (!CommonAppConfig.getInstance().getUid().equals(uid) || type != 1) {
            if (liveChatRoomViewHolder != null) {
                liveChatRoomViewHolder.updateVotes(votes);
            }
        }
    }

    /**
     * 添加虚拟人
     */
    @Override
    public void addFakeFans(List<LiveUserGiftBean> list) {
        // Fake fans go into the same audience list as real users.
        if (liveChatRoomViewHolder != null) {
            liveChatRoomViewHolder.insertUser(list);
        }
    }

    /**
     * 有人购买守护的事件
     */
    @Override
    public void onBuyGuard(LiveBuyGuardMsgBean bean) {
        if (liveChatRoomViewHolder != null) {
            // The holder's guard info is updated first, then a type 1 chat line made of the
            // buyer's name and the guard message text is posted.
            liveChatRoomViewHolder.onGuardInfoChanged(bean);
            LiveChatBean chatBean = new LiveChatBean();
            chatBean.setContent(bean.getUserName() + WordUtil.getString(R.string.guard_buy_msg));
            chatBean.setType(1);
            liveChatRoomViewHolder.insertChat(chatBean);
        }
    }

    /**
     * 显示红包按钮
     */
    @Override
    public void onRedPack(LiveChatBean chatBean) {
        if (liveChatRoomViewHolder != null) {
            // Shows the red packet button and posts the red packet chat line.
            liveChatRoomViewHolder.setRedPackBtnVisible(true);
            liveChatRoomViewHolder.insertChat(chatBean);
        }
    }

    /**
     * 打开守护购买窗口的回调 LiveNobleListViewHolder
     */
    @Override
    public void onOpenBuyGuardWindow() {
        openBuyGuardWindow();
    }

    /**
     * 打开购买守护窗口
     */
    public void openBuyGuardWindow() {
        // Needs the anchor uid, the stream and the guard info. If any of them is missing, no
        // dialog opens.
        if (TextUtils.isEmpty(mLiveUid) || TextUtils.isEmpty(mStream) || mLiveGuardInfo == null) {
            return;
        }
        LiveGuardBuyDialogFragment fragment = new LiveGuardBuyDialogFragment();
        fragment.setLifeCycleListener(this);
        fragment.setiLiveGiftActionListener(this);
        fragment.setLiveGuardInfo(mLiveGuardInfo);
        Bundle bundle = new Bundle();
        // The dialog reads the coin name, anchor uid and stream from its arguments.
        bundle.putString("coinName", mCoinName);
        bundle.putString("liveUid", mLiveUid);
        bundle.putString("stream", mStream);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "LiveGuardBuyDialogFragment");
    }

    /**
     * 软键盘高度改变监听
     */
    @Override
    public void onKeyBoardHeightChanged(int keyBoardHeight, int dValue) {
        if (liveChatRoomViewHolder != null) {
            // Forwards the height and the change, together with the current soft-input state, so
            // the chat holder can move its input.
            liveChatRoomViewHolder.onKeyBoardChanged(keyBoardHeight, dValue, isSoftInputShowed());
        }
    }

    /**
     * 软键盘是否显示
     */
    @Override
    public boolean isSoftInputShowed() {
        // Reports false once release() has cleared the keyboard util.
        if (mKeyBoardHeightUtil != null) {
            return mKeyBoardHeightUtil.isSoftInputShowed();
        }
        return false;
    }

    /**
     * DialogFragment的回调，作用是记录打开的DialogFragment，一旦直播关闭，将这些DialogFragment全部关闭
     */
    @Override
    public void onDialogFragmentShow(AbsDialogFragment dialogFragment) {
        // Null dialogs and calls made before main() creates the set are ignored.
        if (mDialogFragmentSet != null && dialogFragment != null) {
            mDialogFragmentSet.add(dialogFragment);
        }
    }

    /**
     * DialogFragment的回调，作用是记录打开的DialogFragment，一旦直播关闭，将这些DialogFragment全部关闭
     */
    @Override
    public void onDialogFragmentHide(AbsDialogFragment dialogFragment) {
        // Removing a dialog that is not in the set has no effect.
        if (mDialogFragmentSet != null && dialogFragment != null) {
            mDialogFragmentSet.remove(dialogFragment);
        }
    }

    /**
     * Socket连接断开了
     */
    @Override
    public void onDisConnect() {

    }

    /**
     * Returns false when the back press was used inside the room. It first closes an open luck
     * gift tip, then leaves full screen, and only otherwise returns true.
     */
    protected boolean canBackPressed() {
        if (mLiveLuckGiftTipViewHolder != null && mLiveLuckGiftTipViewHolder.isShowed()) {
            mLiveLuckGiftTipViewHolder.hide();
            return false;
        }
        if (isFullScreen) {
            isFullScreen = !isFullScreen;
            smallScreenPlay();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 小屏幕 竖屏播放
     */
    public void smallScreenPlay() {
        setStatusBar();
        // The player is 0.56 of the screen width, in pixels. For example, a width of 1080 gives
        // 604.
        int mdHeight = (int) (ScreenDimenUtil.getInstance().getScreenWdith() * 0.56);
        // The root player layout and the play container get the same size so the video fills the
        // strip.
        ViewsUtils.setViewMeasureSize(rl_player, -1, mdHeight);
        ViewsUtils.setViewMeasureSize(play_container, -1, mdHeight);

        if (mLivePlayViewHolder != null) {
            // Passes the negated full-screen flag so the player measures itself for the current
            // mode.
            mLivePlayViewHolder.reMeasurePlayer(!isFullScreen);
        }
        // The orientation is locked to portrait after the views are resized, and the close button
        // is then shown only to the room creator.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        showCloseLiveBtn();
    }

    public void showCloseLiveBtn() {
        if (imgCloseLive == null) return;
        // Uses the same creator check as openShareWindow: logged in and uid equal to the anchor
        // uid.
        boolean mIsCreateRoom = (CommonAppConfig.getInstance().isLogin() && CommonAppConfig.getInstance().getUid().equals(mLiveUid));
        if (mIsCreateRoom) {
            imgCloseLive.setVisibility(View.VISIBLE);
        } else {
            imgCloseLive.setVisibility(View.GONE);
        }
    }

    /**
     * 横屏方式播放
     */
    public void fullScreenPlay() {
        if (liveChatRoomViewHolder != null) {
            // Hides the keyboard before switching so the chat input does not stay open over the
            // landscape player.
            liveChatRoomViewHolder.hideSoftInput();
        }
        setStatusBar();

        // Width and height are swapped because the screen is about to turn landscape: a 1080 by
        // 1920 portrait screen gives a 1920 by 1080 player.
        ViewsUtils.setViewMeasureSize(rl_player, ScreenDimenUtil.getInstance().getScreenHeight(), ScreenDimenUtil.getInstance().getScreenWdith());
        ViewsUtils.setViewMeasureSize(play_container, ScreenDimenUtil.getInstance().getScreenHeight(), ScreenDimenUtil.getInstance().getScreenWdith());

        if (mLivePlayViewHolder != null) {
            mLivePlayViewHolder.reMeasurePlayer(!isFullScreen);
        }
        // Landscape play never shows the close button.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (imgCloseLive != null) {
            imgCloseLive.setVisibility(View.GONE);
        }

    }

    /**
     * 释放资源函数
     */
    protected void release() {
        // Undoes the registration from main() and cancels pending HTTP requests by their tags.
        EventBus.getDefault().unregister(this);
        LiveHttpUtil.cancel("sendDanmu");
        LiveHttpUtil.cancel("Rewardtask.shareRoom");
        if (mKeyBoardHeightUtil != null) {
            mKeyBoardHeightUtil.release();
        }
        if (mLiveLuckGiftTipViewHolder != null) {
            mLiveLuckGiftTipViewHolder.release();
        }
        // Setting the fields to null makes isSoftInputShowed return false and lets openLuckGiftTip
        // build a new holder.
        mKeyBoardHeightUtil = null;

        mLiveLuckGiftTipViewHolder = null;
        L.e("LiveActivity--------release------>");
    }

    @Override
    protected void onDestroy() {
        // Resources are released before the superclass tears the activity down.
        release();
        super.onDestroy();
    }


    /**
     * Prize pool wins are ignored unless a subclass overrides this.
     */
    @Override
    public void onPrizePoolWin(LiveGiftPrizePoolWinBean bean) {

    }

    /**
     * Prize pool level-up hints are ignored here.
     */
    @Override
    public void onPrizePoolUp(String uhints) {

    }

    /*    主播申请连麦*/
    @Override
    public void onLinkMicAnchorApply(UserBean u, String stream) {
    }

    /*    主播拒绝连麦*/
    @Override
    public void onLinkMicAnchorRefuse() {
    }

    /*    主播连麦忙线*/
    @Override
    public void onLinkMicAnchorBusy() {
    }

    /*    主播取消连麦*/
    @Override
    public void onLinkMicAnchorClose() {
    }

    /*    主播播放已连接主播的直播流*/
    @Override
    public void onLinkMicAnchorPlayUrl(String uid, String stream) {
    }

    /**
     * 超时没有响应
     */
    @Override
    public void onLinkMicAnchorNotResponse() {
    }

    /*主播之间--申请pk*/
    @Override
    public void onLinkMicPkApply(UserBean u, String stream) {
    }

    /*主播之间开始pk*/
    @Override
    public void onLinkMicPkStart(String stream) {
    }

    /*主播之间--结束pk*/
    @Override
    public void onLinkMicPkEnd(String stream) {
    }

    /*主播之间--拒绝pk*/
    @Override
    public void onLinkMicPkRefuse() {
    }

    /*主播之间--PK忙线*/
    @Override
    public void onLinkMicPkBusy() {
    }

    /*主播之间--未响应PK*/
    @Override
    public void onLinkMicPkNotResponse() {
    }

    /*主播之间--断开pk*/
    @Override
    public void onLinkMicPkClose() {
    }

    /*  连麦  SocketMessageListener  的回调*/
    @Override
    public void onAnchorAcceptLinkMic() {
    }

    /**
     * The link-mic replies in this group are empty here, so these socket messages have no effect
     * in this class.
     */
    @Override
    public void onAnchorRefuseLinkMic() {
    }

    @Override
    public void onAnchorBusy() {
    }

    @Override
    public void onAnchorNotResponse() {
    }

    /**
     * Viewer link-mic applications are ignored at this level.
     */
    @Override
    public void onAudienceApplyLinkMic(UserBean u) {
    }

    /**
     * 发送连麦相关信息
     */
    @Override
    public void onAudienceSendLinkMicUrl(String liveUid, String stream, String pull) {
    }

    /**
     * 观众断开连麦连接
     */
    @Override
    public void onAudienceCloseLinkMic(String liveUid, String stream) {

    }

    /**
     * 主播断开连麦连接
     */
    @Override
    public void onAnchorCloseLinkMic(String liveUid, String stream) {

    }

    /**
     * Link-mic room exits are ignored here.
     */
    @Override
    public void onAudienceLinkMicExitRoom(String touid) {
    }

    @Override
    public void onlinkMicPlayGaming() {
    }

    /**
     * Timed-charge changes are ignored in the base room.
     */
    @Override
    public void onChangeTimeCharge(int type) {
    }

    /**
     * Kick messages do nothing here, even when they name the current user.
     */
    @Override
    public void onKick(String touid) {
    }

    /**
     * Mute messages are neither shown nor applied here.
     */
    @Override
    public void onShutUp(String touid, String content) {
    }


    /**
     * Coin balance updates are ignored at this level.
     */
    @Override
    public void onCoinChanged(String coin) {

    }

    /**
     * PK gift totals are ignored here.
     */
    @Override
    public void onSendGiftPk(long i, long i2) {

    }


    /**
     * Luck gift wins are ignored here.
     */
    @Override
    public void onLuckGiftWin(LiveLuckGiftWinBean bean) {

    }

    /**
     * Game messages in the JSON callbacks below are all dropped here.
     */
    @Override
    public void onGameZjh(JSONObject obj) {

    }

    @Override
    public void onGameHd(JSONObject obj) {

    }

    @Override
    public void onGameZp(JSONObject obj) {

    }

    @Override
    public void onGameNz(JSONObject obj) {

    }

    @Override
    public void onGameEbb(JSONObject obj) {

    }

}
