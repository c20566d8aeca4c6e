/*
 * Runs the viewer screen for a live match stream. forward packs the stream's bean and settings
 * into an Intent, and main reads them back. main then builds the player and four tabbed panels,
 * and finally enters the room with two HTTP requests. One request yields the chat server address
 * and guard info and opens the socket. The other loads follow state, fan count and popularity into
 * fields that both callbacks read. Fields such as tv_concerned, mSocketClient and
 * mLivePlayViewHolder are not declared here, so they are inherited from LiveBaseMatchActivity and
 * shared with it. Teardown normally goes through endPlay, which sets mEnd so it runs only once.
 */
package com.pelbelia.live.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.adapter.ViewPagerAdapter;
import com.pelbelia.common.bean.ConfigBean;
import com.pelbelia.common.http.CommonHttpUtil;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.common.mob.MobCallback;
import com.pelbelia.common.mob.MobShareUtil;
import com.pelbelia.common.mob.ShareData;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.NotchScreenManagerUtil;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.StringUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.UmengSDKUtils;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.live.R;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.live.bean.LiveGuardInfo;
import com.pelbelia.live.dialog.LiveGiftDialogFragment;
import com.pelbelia.live.http.LiveHttpUtil;
import com.pelbelia.live.interfaces.IChatRoomAction;
import com.pelbelia.live.socket.SocketClient;
import com.pelbelia.live.views.AbsLivePageViewHolder;
import com.pelbelia.live.views.AnchorInfoViewHolder;
import com.pelbelia.live.views.LiveChatRoomViewHolder;
import com.pelbelia.live.views.LiveEndViewHolder;
import com.pelbelia.live.views.LiveFansRankingViewHolder;
import com.pelbelia.live.views.LiveMatchDataViewHolder;
import com.pelbelia.live.views.LivePlayKsyViewHolder;
import com.pelbelia.live.views.LivePlayTxViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import pl.droidsonroids.gif.GifImageView;

/**
 * initViews registers this activity as the click listener for every button, and hands it to the
 * chat tab holder as its IChatRoomAction.
 */
public class LiveMatchActivity extends LiveBaseMatchActivity implements View.OnClickListener, IChatRoomAction {
    /**
     * Tab strip bound to viewPager in initViews through ViewPagerHelper.bind, so a swipe on one
     * moves the other.
     */
    MagicIndicator indicator;
    ViewPager viewPager;
    /**
     * One full-size FrameLayout per tab title, in title order. These are the pages handed to the
     * ViewPagerAdapter.
     */
    protected List<FrameLayout> mViewList;
    /**
     * Indexed like the titles array: 0 chat, 1 anchor info, 2 match data, 3 fan ranking.
     */
    protected AbsLivePageViewHolder[] mTabHolders;
    /**
     * Set only by endPlay. It makes later endPlay calls return at once and lets onBackPressed exit
     * without asking canBackPressed.
     */
    private boolean mEnd;
    private TextView tv_renqi;//人气
    /**
     * Icon switched between ic_concerned and ic_concerned_white to match the follow state reported
     * by the server.
     */
    private ImageView img_concerned;

    /**
     * The extra keys written here must match those main reads back. The bottom-to-top open
     * animation pairs with the top-to-bottom close in finish.
     */
    public static void forward(Activity activity, LiveBean bean, int liveType, int liveTypeVal, String liveKey, int livePosition, int liveSdk) {
        Intent intent = new Intent(activity, LiveMatchActivity.class);
        intent.putExtra("liveBean", bean);
        intent.putExtra("liveType", liveType);
        intent.putExtra("liveTypeVal", liveTypeVal);
        intent.putExtra("liveKey", liveKey);
        intent.putExtra("livePosition", livePosition);
        intent.putExtra("liveSdk", liveSdk);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_open_from_bottom_to_top, R.anim.activity_keep_status);
    }

    @Override
    protected void main() {
        // The order matters. The extras must be read before initViews, because the tab holders
        // receive mLiveUid and initPlayer needs liveBean. enterRoom comes last so its callbacks
        // find the views already bound.
        super.main();
        Intent intent = getIntent();
        mLiveType = intent.getIntExtra("liveType", 0);
        mLiveTypeVal = intent.getIntExtra("liveTypeVal", 0);
        liveBean = intent.getParcelableExtra("liveBean");
        mLiveSDK = intent.getIntExtra("liveSdk", 0);
        mLiveUid = liveBean.getUid();
        mStream = liveBean.getStream();
        initViews();
        enterRoom();
    }

    private void enterRoom() {
        String uid;
        String token;
        // Math.random() lies in [0,1), so 1 + r*9 lies in [1,10), and times 100000 the cast gives
        // a six-digit id from 100000 to 999999. For example, r = 0.5 gives 5.5 * 100000 = 550000,
        // so a guest gets uid "-550000" and uses the same string as token.
        int randomId = (int) ((1 + Math.random() * 9) * 100000);
        if (CommonAppConfig.getInstance().isLogin()) {
            uid = CommonAppConfig.getInstance().getUid();
            token = CommonAppConfig.getInstance().getToken();
        } else {
            uid = "-" + randomId;
            token = uid;
        }
        // Only code 0 with at least one info element is handled, and only info[0] is parsed. The
        // socket connects with the same uid and token sent to enterRoom, so guests join under
        // their negative random id.
        LiveHttpUtil.enterRoom(mLiveUid, mStream, uid, token, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    L.e("socket", "--->连接socket");
                    mSocketClient = new SocketClient(obj.getString("chatserver"), LiveMatchActivity.this);
                    mSocketClient.connect(mLiveUid, mStream, uid, token);
                    mLiveGuardInfo = new LiveGuardInfo();
                    int guardNum = obj.getIntValue("guard_nums");
                    mLiveGuardInfo.setGuardNum(guardNum);
                    // A missing guard object leaves the guard type and end time at their
                    // LiveGuardInfo defaults. Only the guard count is always set.
                    JSONObject guard = obj.getJSONObject("guard");
                    if (guard != null) {
                        mLiveGuardInfo.setMyGuardType(guard.getIntValue("type"));
                        mLiveGuardInfo.setMyGuardEndTime(guard.getString("endtime"));
                    }
                    // hot_val is filled by the getUserHome callback below. The two requests race,
                    // so this repaints whatever value that field holds when enterRoom returns.
                    if (tv_renqi != null) {
                        tv_renqi.setText(StringUtil.transferRenQiFormat(hot_val));
                    }
                }
            }
        });
        // Runs at the same time as enterRoom. An isattention value of 1 shows the followed text
        // and icon, and any other value shows the follow prompt.
        LiveHttpUtil.getUserHome(mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    if (obj.getIntValue("isattention") == 1) {
                        tv_concerned.setText(getString(R.string.has_concerned));
                        img_concerned.setImageResource(R.mipmap.ic_concerned);
                    } else {
                        tv_concerned.setText((getString(R.string.concerned)));
                        img_concerned.setImageResource(R.mipmap.ic_concerned_white);
                    }
                    // fans and hot_val are kept in shared fields, so the enterRoom callback can
                    // reuse hot_val for the popularity label.
                    fans = obj.getIntValue("fans");
                    tv_concerned_num.setText(fans + "");
                    hot_val = obj.getIntValue("hot_val");
                    tv_renqi.setText(StringUtil.transferRenQiFormat(hot_val));
                }
            }
        });
        // Called right after both requests are issued, without waiting for either response.
        showCloseLiveBtn();
    }


    @Override
    public void sendMessage(String content) {
        // Chat input from the chat tab is passed straight to sendChatMessage.
        sendChatMessage(content);
    }


    /**
     * 打开礼物面板
     */
    @Override
    public void openGiftWindow() {
        // The gift panel needs both the anchor uid and the stream, because it receives them as
        // fragment arguments.
        if (TextUtils.isEmpty(mLiveUid) || TextUtils.isEmpty(mStream)) {
            return;
        }
        LiveGiftDialogFragment fragment = new LiveGiftDialogFragment();
        fragment.setLifeCycleListener(this);
        fragment.setiLiveGiftActionListener(this);
        // In this class mLiveGuardInfo is assigned only in the enterRoom success callback. Opening
        // the panel before that response passes whatever the field held before.
        fragment.setLiveGuardInfo(mLiveGuardInfo);
        Bundle bundle = new Bundle();
        bundle.putString("liveUid", mLiveUid);
        bundle.putString("liveStream", mStream);
        fragment.setArguments(bundle);
        fragment.show(((LiveMatchActivity) mContext).getSupportFragmentManager(), "LiveGiftDialogFragment");
    }

    @Override
    public void onClick(View v) {
        // canClick gates every button, so calls it rejects are dropped before any id is checked.
        if (!canClick()) {
            return;
        }
        if (v.getId() == R.id.ll_concerned) {
            //关注
            UmengSDKUtils.onEvent("umeng_026");
            // Following requires a logged-in account. Guests are routed to login and nothing is
            // sent.
            if (!CommonAppConfig.getInstance().isLogin()) {
                RouteUtil.forwardLogin();
                return;
            }
            follow();
        } else if (v.getId() == R.id.img_back) {
            //返回
            if (canBackPressed()) {
                exitLiveRoom();
            }
        } else if (v.getId() == R.id.img_full_screen) {
            //全屏/半屏切换
            UmengSDKUtils.onEvent("umeng_024");
            if (!isFullScreen) {
                fullScreenPlay();
            } else {
                smallScreenPlay();
            }
            // The flag is flipped after the switch, so it always describes the mode now on screen.
            isFullScreen = !isFullScreen;
        } else if (v.getId() == R.id.img_close_live) {
            //直播间关闭直播
            closeLive();
        } else if (v.getId() == R.id.img_share) {
            //分享
            openShareWindow();
        } else if (v.getId() == R.id.img_cast) {
            //投屏
            if (liveBean == null) {
                return;
            }
            UmengSDKUtils.onEvent("umeng_025");
            // The cast button and the switch-device button both open the cast window with the same
            // pull URL.
            openCastWindow(liveBean.getPull());
        } else if (v.getId() == R.id.tv_exit_cast) {
            //停止投屏
            closeCast();
        } else if (v.getId() == R.id.tv_exchange_devices) {
            //切换设备
            if (liveBean == null) {
                return;
            }
            openCastWindow(liveBean.getPull());
        }
    }

    private void closeLive() {
        // Ending the broadcast asks for confirmation first, and only a confirm reaches endLive.
        DialogUitl.showSimpleDialog(mContext, WordUtil.getString(R.string.live_end_live), new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                endLive();
            }
        });
    }

    private void endLive() {
        // On code 0 the socket is disconnected, tagged requests are cancelled through release and
        // the screen closes. Any other code only shows the server message. A loading dialog is
        // shown while the request runs.
        LiveHttpUtil.stopLive(mStream, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (mSocketClient != null) {
                        mSocketClient.disConnect();
                    }
                    release();
                    finish();
                } else {
                    ToastUtil.show(msg);
                }
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext, WordUtil.getString(R.string.live_end_ing));
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }
        });
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the system back key closes this screen only
        // through exitLiveRoom.
        if (!canClick()) {
            return;
        }
        // Once the live has ended, back always exits. Before that, canBackPressed decides.
        if (mEnd || canBackPressed()) {
            exitLiveRoom();
        }
    }


    public void exitLiveRoom() {
        // endPlay tears down the socket and player before finish runs the slide-down animation.
        endPlay();
        finish();
    }

    /**
     * 关注主播
     */
    private void follow() {
        // setAttention returns the new state. A value of 1 means the anchor is now followed, and
        // any other value means the follow was removed.
        if (TextUtils.isEmpty(mLiveUid)) {
            return;
        }
        CommonHttpUtil.setAttention(mLiveUid, new CommonCallback<Integer>() {
            @Override
            public void callback(Integer isAttention) {
                if (isAttention == 1) {
                    tv_concerned.setText(getString(R.string.has_concerned));
                    img_concerned.setImageResource(R.mipmap.ic_concerned);
                    // On follow, a system message with the user's nickname is sent to the room.
                    // Unfollowing sends nothing.
                    sendSystemMessage(CommonAppConfig.getInstance().getUserBean().getUserNiceName() + WordUtil.getString(R.string.live_follow_anchor));
                } else {
                    tv_concerned.setText((getString(R.string.concerned)));
                    img_concerned.setImageResource(R.mipmap.ic_concerned_white);
                }
            }
        });
    }

    public void endPlay() {
        // mEnd makes this run once. Fields are nulled after release, so nothing later touches the
        // released socket or player.
        if (mEnd) {
            return;
        }
        mEnd = true;
        if (mSocketClient != null) {
            mSocketClient.disConnect();
        }
        mSocketClient = null;
        if (mLivePlayViewHolder != null) {
            mLivePlayViewHolder.release();
        }
        mLivePlayViewHolder = null;
        release();
    }


    @Override
    public void onLiveEnd() {
        super.onLiveEnd();
        L.e("onLiveEnd");
        // The end overlay is built lazily on rl_rootview only the first time. Later calls reuse it
        // and just refresh it with showData.
        if (mLiveEndViewHolder == null) {
            mLiveEndViewHolder = new LiveEndViewHolder(mContext, rl_rootview);
            mLiveEndViewHolder.subscribeActivityLifeCycle();
            mLiveEndViewHolder.addToParent();
        }
        mLiveEndViewHolder.showData(liveBean, mStream);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the close slides the screen down, matching the slide-up
        // from forward.
        overridePendingTransition(0, R.anim.activity_close_from_top_to_bottom);
    }

    @Override
    protected void release() {
        // Pending requests with these tags are cancelled before the base release, so their
        // callbacks do not fire after teardown.
        LiveHttpUtil.cancel("checkLive");
        LiveHttpUtil.cancel("enterRoom");
        CommonHttpUtil.cancel("getBalance");
        super.release();
    }


    private void initViews() {
        tv_concerned = (TextView) findViewById(R.id.tv_concerned);
        tv_concerned_num = (TextView) findViewById(R.id.tv_concerned_num);
        ll_concerned = (LinearLayout) findViewById(R.id.ll_concerned);
        img_concerned = (ImageView) findViewById(R.id.img_concerned);
        ll_concerned.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.img_share).setOnClickListener(this);
        findViewById(R.id.img_cast).setOnClickListener(this);
        findViewById(R.id.img_full_screen).setOnClickListener(this);
        findViewById(R.id.tv_exchange_devices).setOnClickListener(this);
        findViewById(R.id.tv_exit_cast).setOnClickListener(this);
        indicator = (MagicIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        rl_rootview = (RelativeLayout) findViewById(R.id.rl_rootview);
        rl_player = (RelativeLayout) findViewById(R.id.rl_player);
        ll_cast = (LinearLayout) findViewById(R.id.ll_cast);
        play_container = (FrameLayout) findViewById(R.id.play_container);
        tv_renqi = (TextView) findViewById(R.id.tv_renqi);
        mViewList = new ArrayList<>();
        // On notched screens the top buttons are pushed below the notch by the bottom of its rect.
        // Other screens use a fixed 24dp top margin.
        if (NotchScreenManagerUtil.getInstance().ismHasNotch()) {
            ViewsUtils.setTopMargin(findViewById(R.id.img_back), NotchScreenManagerUtil.getInstance().getmRect().bottom);
            ViewsUtils.setTopMargin(findViewById(R.id.img_share), NotchScreenManagerUtil.getInstance().getmRect().bottom);
            ViewsUtils.setTopMargin(findViewById(R.id.img_cast), NotchScreenManagerUtil.getInstance().getmRect().bottom);
        } else {
            ViewsUtils.setTopDPMargin(findViewById(R.id.img_back), 24);
            ViewsUtils.setTopDPMargin(findViewById(R.id.img_share), 24);
            ViewsUtils.setTopDPMargin(findViewById(R.id.img_cast), 24);
        }
        final String[] titles = {WordUtil.getString(R.string.chatting), WordUtil.getString(R.string.anchor),
                WordUtil.getString(R.string.data), WordUtil.getString(R.string.ranking)};
        mTabHolders = new AbsLivePageViewHolder[titles.length];
        // Each title gets a full-size FrameLayout page and a holder built for that index. The
        // titles array has exactly four entries, so every index from 0 to 3 gets a holder before
        // addToParent.
        for (int i = 0, length = titles.length; i < length; i++) {
            FrameLayout frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(frameLayout);
            AbsLivePageViewHolder tabHolder = null;
            if (i == 0) {
                //聊天
                liveChatRoomViewHolder = new LiveChatRoomViewHolder(mContext, frameLayout);
                liveChatRoomViewHolder.setiChatRoomAction(this);
                tabHolder = liveChatRoomViewHolder;
            } else if (i == 1) {
                //主播
                UmengSDKUtils.onEvent("umeng_022");
                anchorInfoViewHolder = new AnchorInfoViewHolder(mContext, frameLayout, mLiveUid);
                tabHolder = anchorInfoViewHolder;
            } else if (i == 2) {
                //数据
                UmengSDKUtils.onEvent("umeng_021");
                tabHolder = new LiveMatchDataViewHolder(mContext, frameLayout, mLiveUid);
            } else if (i == 3) {
                //粉丝排行榜
                UmengSDKUtils.onEvent("umeng_020");
                tabHolder = new LiveFansRankingViewHolder(mContext, frameLayout, mLiveUid);
            }
            mTabHolders[i] = tabHolder;
            tabHolder.addToParent();
            tabHolder.subscribeActivityLifeCycle();
        }
        //礼物gif动画的播放
        mAnimRootPage = (ViewGroup) findViewById(R.id.frame_page);
        gifImageView = (GifImageView) mAnimRootPage.findViewById(R.id.gift_gif);
        gift_svga = (SVGAImageView) findViewById(R.id.gift_svga);
        container_wrap = (ViewGroup) mAnimRootPage.findViewById(R.id.container_wrap);
        viewPager.setAdapter(new ViewPagerAdapter(mViewList));
        // The limit equals the tab count, so all four pages stay attached and their holders are
        // never rebuilt on swipe.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the anchor tab at index 1 triggers loadData each time it is shown. The
                // other tabs load nothing here.
                if (mTabHolders == null || position >= mTabHolders.length) {
                    return;
                }
                if (position == 1) {
                    anchorInfoViewHolder.loadData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title fades from gray to the global color as its page is selected. A tap
                // jumps the pager to that index.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.gray_999999));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.global));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewPager != null) {
                            viewPager.setCurrentItem(index);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In MODE_WRAP_CONTENT the underline follows the title's text width, widened by
                // the 5dp x offset.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setXOffset(DpUtil.dp2px(5));
                indicator.setRoundRadius(DpUtil.dp2px(2));
                indicator.setColors(ContextCompat.getColor(mContext, R.color.global));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
        viewPager.setCurrentItem(0);
        imgCloseLive = (RelativeLayout) findViewById(R.id.img_close_live);
        imgCloseLive.setOnClickListener(this);
        // Runs last, after play_container and the other containers are bound.
        initPlayer(liveBean);
    }

    private void initPlayer(LiveBean liveBean) {
        L.e("LiveBaseMatchActivity", "直播sdk----->" + (mLiveSDK == 0 ? "金山云" : "腾讯云"));
        // An SDK value of 1 selects the Tencent player holder, and any other value selects the
        // Kingsoft one. Both attach to play_container.
        if (mLiveSDK != 1) {
            //金山云直播
            mLivePlayViewHolder = new LivePlayKsyViewHolder(mContext, (ViewGroup) findViewById(R.id.play_container), null);
        } else {
            //腾讯云SDK直播
            mLivePlayViewHolder = new LivePlayTxViewHolder(mContext, (ViewGroup) findViewById(R.id.play_container), null);
        }
        mLivePlayViewHolder.addToParent();
        mLivePlayViewHolder.subscribeActivityLifeCycle();
        // The thumbnail is set as the cover before playback of the pull URL starts.
        mLivePlayViewHolder.setCover(liveBean.getThumb());
        mLivePlayViewHolder.play(liveBean.getPull());
    }


    @Override
    public void shareLive(String platform, MobCallback callback) {
        ConfigBean config = CommonAppConfig.getInstance().getConfig();
        // Without a loaded config the method returns and the MobCallback is never invoked.
        if (config == null) {
            return;
        }
        // A single MobShareUtil is created lazily and reused for later shares.
        if (mMobShareUtil == null) {
            mMobShareUtil = new MobShareUtil();
        }
        ShareData data = new ShareData();
        data.setTitle(liveBean.getUserNiceName() + "正在直播中-" + config.getLiveShareTitle());
        data.setDes(config.getLiveShareDes());
        data.setImgUrl(liveBean.getAvatarThumb());
        String link = config.getDownloadApkUrl();
        // The "wx" and "wchat" platforms get the WeChat share URL with the anchor uid appended.
        // All other platforms get the APK download URL.
        if ("wx".equals(platform) || "wchat".equals(platform)) {
            link = config.getLiveWxShareUrl() + mLiveUid;
        }
        data.setWebUrl(link);
        mMobShareUtil.execute(platform, data, callback);

    }

    @Override
    protected void copyLink() {
        if(TextUtils.isEmpty(mLiveUid)){
            return;
        }
        ConfigBean config = CommonAppConfig.getInstance().getConfig();
        if (config == null) {
            return;
        }
        // The copied link is always the WeChat share URL plus the anchor uid, whichever platform
        // is in use.
        String shareContent = config.getLiveWxShareUrl() + mLiveUid;
        ViewsUtils.copyToClipboard(this,shareContent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_match;
    }

}
