/*
 * Shows one match's live room, with a player area on top and a tabbed pager below holding chat,
 * match-data web pages and a fans ranking. main reads the game and class ids from the launching
 * intent and builds every view and the default player in initViews. enterRoom then asks the server
 * for the match info, opens the chat socket, and picks what the player area shows from the game
 * status and the stream list. The holder in mLivePlayViewHolder is swapped between a video player
 * and an animation player by openLiveAgain and openAnimLive, and each releases the previous holder
 * first. streamBean, the currently chosen stream, is shared by playback, casting and the
 * line-switching dialog, and endPlay tears everything down once before exitLiveRoom closes the
 * screen.
 */
package com.pelbelia.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.adapter.ViewPagerAdapter;
import com.pelbelia.common.bean.ConfigBean;
import com.pelbelia.common.bean.GameInfoBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.mob.MobCallback;
import com.pelbelia.common.mob.MobShareUtil;
import com.pelbelia.common.mob.ShareData;
import com.pelbelia.common.utils.AESUtils;
import com.pelbelia.common.utils.DevicesUtil;
import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.NotchScreenManagerUtil;
import com.pelbelia.common.utils.StringUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.UmengSDKUtils;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.live.R;
import com.pelbelia.live.dialog.LiveGiftDialogFragment;
import com.pelbelia.live.dialog.ToggleLineDialogFramgent;
import com.pelbelia.live.http.LiveHttpUtil;
import com.pelbelia.live.interfaces.IChatRoomAction;
import com.pelbelia.live.socket.SocketClient;
import com.pelbelia.live.views.AbsLivePageViewHolder;
import com.pelbelia.live.views.LiveAnimationViewHolder;
import com.pelbelia.live.views.LiveChatRoomViewHolder;
import com.pelbelia.live.views.LiveFansRankingViewHolder;
import com.pelbelia.live.views.LiveGameMatchDataViewHolder;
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
 * Receives the clicks of every button wired in initViews, and acts as the chat room's action
 * target so the chat tab can send messages and open the gift window through this screen.
 */
public class LiveMatchSourceActivity extends LiveBaseMatchActivity implements View.OnClickListener,IChatRoomAction{
    /**
     * Set by endPlay the first time it runs, so later teardown calls return at once and
     * onBackPressed exits without consulting canBackPressed.
     */
    private boolean mEnd;
    private boolean canTouch;
    private ImageView img_toggle_line;
    private ImageView img_cast;
    private ImageView img_share;
    private ImageView img_full_screen;
    /**
     * Read from the intent in main. The value "5" drops the analyse tab in initViews, and the
     * value is also sent to enterLive and built into the match-data and share URLs.
     */
    String liveclassid;
    String gameId;
    /**
     * Mode buttons over the player. A tap on either of them, or on the C-prefixed pair, only opens
     * the chooser panel and does not switch modes.
     */
    private TextView Live_Btn;
    private TextView LiveAnimation_Btn;
    private TextView CLive_Btn;
    private TextView CLiveAnimation_Btn;

    /**
     * Buttons inside the chooser panel. The one for the active mode is tinted blue and disabled,
     * and the other is white and enabled.
     */
    private TextView chooseLive_Btn;
    private TextView chooseLiveAnimation_Btn;
    LiveAnimationViewHolder mLiveAnimationViewHolder;

    /**
     * Chooser overlay. Tapping its background only hides it, and no switch takes place.
     */
    private RelativeLayout chooseLive;
    private LinearLayout  Video_group;

    /**
     * Container shown in video mode by openLiveAgain and hidden whenever the animation group is
     * shown through AnimVisible.
     */
    private RelativeLayout isScreenOriatationPortrait;
    /**
     * Stream currently chosen for video playback. It stays null until enterRoom takes the first
     * stream or the line dialog hands one back, and openLiveAgain and casting refuse to proceed
     * without it.
     */
    private GameInfoBean.StreamlistsBean.StreamsBean streamBean;
    /**
     * Stream list from the enterLive reply, or null when the reply has no streamlists.
     */
    private List<GameInfoBean.StreamlistsBean.StreamsBean> streams;
    private GameInfoBean gameInfoBean;
    private LinearLayout ll_score;
    private LinearLayout ll_guest_team;
    private LinearLayout ll_home_team;
    private TextView tv_score;
    private TextView tv_status;
    private TextView tv_home_team_name;
    private ImageView img_home_team_logo;
    private TextView tv_guest_team_name;
    private ImageView img_guest_team_logo;

    /**
     * Key handed to AESUtils.decrypt for every encrypted pull address, both in play and in the
     * cast branch of onClick.
     */
    private static final String PULL_URL_KEY="YOUR_AES_KEY_HERE";   //拉流地址解密key
    /**
     * One holder per tab, indexed the same way as the titles array built in initViews.
     */
    protected AbsLivePageViewHolder[] mTabHolders;
    MagicIndicator indicator;
    /**
     * Page containers fed to the ViewPagerAdapter, where entry i is the parent of mTabHolders[i].
     */
    protected List<FrameLayout> mViewList;
    ViewPager viewPager;


    /**
     * Starts this screen with the two extras that main reads back and plays a bottom-to-top
     * opening animation. finish later plays the matching top-to-bottom close.
     */
    public static void forward(Activity activity, String gameId,String liveClassId) {
        Intent intent=new Intent(activity, LiveMatchSourceActivity.class);
        intent.putExtra("gameId",gameId);
        intent.putExtra("liveclassid",liveClassId);
        activity.startActivity(intent);
        activity.overridePendingTransition(com.pelbelia.live.R.anim.activity_open_from_bottom_to_top, R.anim.activity_keep_status);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_match_source;
    }

    @Override
    public  void finish(){
        super.finish();
        overridePendingTransition(0, com.pelbelia.live.R.anim.activity_close_from_top_to_bottom);
    }

    /**
     * mLiveUid and mStream are fixed before initViews because the ranking tab is built with
     * mLiveUid and the socket later joins mStream. For gameId "42", mStream becomes "042".
     */
    @Override
    protected void main() {
        super.main();
        Intent intent = getIntent();
        gameId = intent.getStringExtra("gameId");
        liveclassid = intent.getStringExtra("liveclassid");
        mLiveUid = "100000";
        mStream="0"+gameId;
        initViews();
        enterRoom();
    }

    /**
     * Sends the user's own uid and token when logged in; otherwise it builds a guest identity. The
     * chosen pair is used both for enterLive and for the chat socket.
     */
    private void enterRoom() {
        String uid = "";
        String token = "";
        // Math.random() lies in [0,1), so the value lies in [100000, 999999]. For example, 0.5
        // gives (4.5+1)*100000 = 550000.
        int randomId = (int) ((Math.random() * 9.0 + 1.0) * 100000.0);
        if (CommonAppConfig.getInstance().isLogin()) {
            uid = CommonAppConfig.getInstance().getUid();
            token = CommonAppConfig.getInstance().getToken();
        } else {
            // A guest uid is the random id with a leading minus, e.g. "-550000", and the same
            // string doubles as the token.
            uid = "-" + randomId;
            token = uid;
        }
        // Player controls stay hidden while the request is pending.
        showAllVisible(View.GONE);
        // Final copies let the anonymous callback pass the same uid and token to the socket.
        final String finalUid = uid;
        final String finalToken = token;
        LiveHttpUtil.enterLive(gameId, liveclassid,uid,
                token, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // Controls come back on any reply, before the code is checked, so they
                        // reappear even when the rest is skipped.
                        showAllVisible(View.VISIBLE);
                        // Only a zero code with at least one info entry is handled, and info[0]
                        // holds the match JSON.
                        if (code == 0 && info.length > 0) {
                            L.e("----info:" + info[0]);
                            gameInfoBean = JSON.parseObject(info[0], GameInfoBean.class);
                            if (gameInfoBean == null) return;
                            // Chat level limit, taken from speak_limit and parsed to an int by
                            // StringUtil.
                            mChatLevel = StringUtil.parseString2Int(gameInfoBean.getSpeak_limit());
                            L.e("socket", "--->连接socket");
                            // The socket connects to the chat server named in the reply, passing
                            // the fixed live uid, the derived stream, the game id, and the uid and
                            // token sent to enterLive.
                            mSocketClient = new SocketClient(gameInfoBean.getChatserver(), LiveMatchSourceActivity.this);
                            mSocketClient.connect(mLiveUid, mStream, gameId, finalUid, finalToken);
                            GameInfoBean.StreamlistsBean streamlists = gameInfoBean.getStreamlists();
                            streams = streamlists != null ? streamlists.getStreams() : null;
                            if (streamlists != null){
                                // Status -1 shows the ended score board. Status 0 plays the first
                                // stream or shows the not-started board. Status above 0 opens the
                                // video holder or shows the no-links board with its status text
                                // hidden. Any other value hides the controls and shows the team
                                // rows.
                                int gameStatus = streamlists.getGameStatus();
                                if (gameStatus == -1) { //-1赛事结束 0未开始 大于0进行中
                                    showMatchInfo(streamlists,getString(R.string.ended));
                                } else if (gameStatus == 0) {
                                    // For a match that has not started, the portrait container is
                                    // hidden even while the first stream plays into the holder
                                    // made by initPlayer.
                                    isScreenOriatationPortrait.setVisibility(View.GONE);
                                    if (streams!=null&&streams.size() > 0) {
                                        setPlayerIconVisible(View.VISIBLE);
                                        setMatchInfoVisible(View.GONE);
                                        streamBean = streams.get(0);
                                        play(streamBean);
                                    } else {
                                        showMatchInfo(streamlists,getString(R.string.not_start));
                                    }
                                } else if (gameStatus > 0) {
                                    if (streams!=null&&streams.size() > 0) {
                                        setPlayerIconVisible(View.VISIBLE);
                                        showAllVisible(View.VISIBLE);
                                        setMatchInfoVisible(View.GONE);
                                        streamBean = streams.get(0);
                                        // Replaces the initial player with a fresh video holder
                                        // and plays streamBean into it.
                                        openLiveAgain();
                                    }else {
                                        showMatchInfo(streamlists,getString(R.string.not_live_links));
                                        tv_status.setVisibility(View.GONE);
                                    }
                                } else {
                                    setPlayerIconVisible(View.GONE);
                                    setMatchInfoVisible(View.VISIBLE);
                                }


                                if ( streamBean != null&&streams.size() > 0){
                                    streamBean = streams.get(0);
                                    showAllVisible(View.VISIBLE);
                                    setMatchInfoVisible(View.GONE);
                                }else if (streamBean != null && gameInfoBean.getMlive()!=null&&gameInfoBean.getMlive().startsWith("https")){
                                    isScreenOriatationPortrait.setVisibility(View.VISIBLE);
                                    showAllVisible(View.VISIBLE);
                                    setMatchInfoVisible(View.GONE);
                                }else if (gameInfoBean.getMlive()!=null&&gameInfoBean.getMlive().startsWith("https")&& streamBean == null){
                                    // Shows the full-screen and animation buttons and hides the
                                    // video button before switching to animation playback.
                                    img_full_screen.setVisibility(View.VISIBLE);
                                    Live_Btn.setVisibility(View.GONE);
                                    LiveAnimation_Btn.setVisibility(View.VISIBLE);
                                    AnimVisible(View.VISIBLE);
                                    openAnimLive();
                                }

                            }
                        }
                    }
                });
    }

    /**
     * Swaps the player controls for the team rows and fills them in. The score text is home score,
     * colon, guest score, so 2 and 1 give "2:1".
     */
    private void showMatchInfo(GameInfoBean.StreamlistsBean streamlists, String status) {
        setPlayerIconVisible(View.GONE);
        setMatchInfoVisible(View.VISIBLE);
        tv_home_team_name.setText(streamlists.getHomeTeamName());
        tv_guest_team_name.setText(streamlists.getGuestTeamName());
        tv_status.setText(status);
        StringBuffer sb = new StringBuffer();
        sb.append(streamlists.getHomeTeamScore());
        sb.append(":");
        sb.append(streamlists.getGuestTeamScore());
        tv_score.setText(sb);
        ImgLoader.displayAvatar(mContext, streamlists.getHomeTeamIcon(), img_home_team_logo);
        ImgLoader.displayAvatar(mContext, streamlists.getGuestTeamIcon(), img_guest_team_logo);
    }
    /**
     * Plays into whatever holder is current at the time, so callers that change mode build the new
     * holder before calling this.
     */
    private void play(GameInfoBean.StreamlistsBean.StreamsBean streamsBean) {
        // The pull address arrives encrypted and is AES-decrypted with PULL_URL_KEY. If decryption
        // gives an empty string, nothing is played and the current holder keeps whatever it had.
        String pull = streamsBean.getPull();
        String pullUrl = AESUtils.decrypt(pull, PULL_URL_KEY);
        if (!TextUtils.isEmpty(pullUrl)){
            mLivePlayViewHolder.play(pullUrl);
        }
     }

    /**
     * Toggles the cast, full-screen and line-switch buttons together, leaving share and back
     * untouched.
     */
    private void setPlayerIconVisible(int visibility) {
        img_cast.setVisibility(visibility);
        img_full_screen.setVisibility(visibility);
        img_toggle_line.setVisibility(visibility);
    }

    /**
     * Shows or hides the home, guest and score rows that showMatchInfo fills.
     */
    private void setMatchInfoVisible(int visibility){
        ll_guest_team.setVisibility(visibility);
        ll_home_team.setVisibility(visibility);
        ll_score.setVisibility(visibility);
    }

    /**
     * Unlike setPlayerIconVisible, this leaves the full-screen button alone.
     */
    private void changeVisible(int visibility) {
        img_toggle_line.setVisibility(visibility);
        img_cast.setVisibility(visibility);
    }
    /**
     * Whatever value is passed, the portrait container ends up hidden.
     */
    private void AnimVisible(int visibility) {
        Video_group.setVisibility(visibility);
        LiveAnimation_Btn.setVisibility(visibility);
        isScreenOriatationPortrait.setVisibility(View.GONE);
    }

    /**
     * Used around the enterLive request to cover the portrait container plus the toggle, cast,
     * share and full-screen buttons.
     */
    private void showAllVisible(int visible){
        isScreenOriatationPortrait.setVisibility(visible);
        img_toggle_line.setVisibility(visible);
        img_cast.setVisibility(visible);
        img_share.setVisibility(visible);
        img_full_screen.setVisibility(visible);
    }

    /**
     * Builds the initial player holder in play_container, choosing the Tx holder when mLiveSDK is
     * 1 and the Ksy holder for any other value. It runs at the end of initViews, so the status-0
     * path in enterRoom can play into it directly.
     */
    private void initPlayer() {
            L.e("LiveBaseMatchActivity","直播sdk----->"+(mLiveSDK == 0?"金山云":"腾讯云"));
            if (mLiveSDK != 1) {
                mLivePlayViewHolder = new LivePlayKsyViewHolder(mContext,
                        (ViewGroup) findViewById(R.id.play_container),
                        null
                );
            } else {
                mLivePlayViewHolder = new LivePlayTxViewHolder(mContext, (ViewGroup) findViewById(R.id.play_container),
                        null
                 );
            }
            mLivePlayViewHolder.addToParent();
            mLivePlayViewHolder.subscribeActivityLifeCycle();
    }

    /**
     * The view id is run through three independent checks, so a click can match a branch in more
     * than one, and canClick gates all of them. Mode buttons open the chooser, chooser buttons
     * switch mode and close it, and the last group handles back, full screen, share, cast and line
     * switching.
     */
    @Override
    public void onClick(View v) {
        if (!canClick()) {
            return;
        }

        if (v.getId() == R.id.liveanimation_btn) { //选择Live页面弹窗
            openChooseLive();
        } else if (v.getId() == R.id.live_btn) {
            openChooseLive();
        } else if (v.getId() == R.id.cliveAnimation_Btn) { //选择Live页面弹窗
            openChooseLive();
        }  else if (v.getId() == R.id.clive_btn) {
            openChooseLive();
        }
        if (v.getId() == R.id.chooselive_btn) { //选择Live页面弹窗
            openLiveAgain();
            chooseLive.setVisibility(View.GONE);
        } else if (v.getId() == R.id.chooseliveanimation_btn) {
            openAnimLive();
            chooseLive.setVisibility(View.GONE);
        } else if (v.getId() == R.id.chooseLive) {
            chooseLive.setVisibility(View.GONE);
        }

        if (v.getId() == R.id.img_back) {
            if (canBackPressed()) {
                exitLiveRoom();
            }
        } else if (v.getId() == R.id.img_full_screen){
            // The flag flips after the call, so it always records the mode just entered.
            if (!isFullScreen) {
                fullScreenPlay();
            } else {
                smallScreenPlay();
            }
            isFullScreen = !isFullScreen;
        }else if (v.getId() == R.id.img_share) {
            UmengSDKUtils.onEvent("umeng_055");
            openShareWindow();
        } else if (v.getId() == R.id.img_cast ||v.getId() == R.id.tv_exchange_devices) {
            UmengSDKUtils.onEvent("umeng_056");
            // Casting needs a selected stream whose pull address exists and decrypts to non-empty
            // text. Otherwise the no-links toast is shown and nothing is cast.
            if (streamBean == null||TextUtils.isEmpty(streamBean.getPull())){
                ToastUtil.show(getString(R.string.not_live_links));
                return;
            }
            String pull = streamBean.getPull();
            String pullUrl = AESUtils.decrypt(pull, PULL_URL_KEY);
            if (TextUtils.isEmpty(pullUrl)){
                ToastUtil.show(getString(R.string.not_live_links));
                return;
            }
            openCastWindow(pullUrl);
        }else if (v.getId() == R.id.tv_exit_cast) {
            closeCast();
        }else if (v.getId() == R.id.img_toggle_line) {
            UmengSDKUtils.onEvent("umeng_057");
            openToggleLineDialog();
        }
    }


    /**
     * Both orientation branches run the same slide animation and then show the chooser panel.
     */
    public void openChooseLive() {
        if (DevicesUtil.isScreenOriatationPortrait(mContext)) {
            Animation slide = AnimationUtils.loadAnimation(mContext, R.anim.liveholder_anim);
            chooseLive.startAnimation(slide);
            chooseLive.setVisibility(View.VISIBLE);
        } else {
            Animation slide = AnimationUtils.loadAnimation(mContext, R.anim.liveholder_anim);
            chooseLive.startAnimation(slide);
            chooseLive.setVisibility(View.VISIBLE);
        }
    }

    public void openAnimLive() { //Animation直播
        // Without the match's info or its mlive address the current player is kept and only a
        // toast is shown.
        if (gameInfoBean == null || TextUtils.isEmpty(gameInfoBean.getMlive())){
            ToastUtil.show("暂无动画直播线路");
            return;
        }
        // The old holder is released and detached before the LiveAnimationViewHolder built on
        // mlive is added to play_container.
        if (mLivePlayViewHolder != null) {
            mLivePlayViewHolder.release();
            mLivePlayViewHolder.removeFromParent();
        }
        changeVisible(View.GONE);
        AnimVisible(View.VISIBLE);
        setMatchInfoVisible(View.GONE);
        // Highlighting and disabling the active mode's chooser button stops the same mode from
        // being chosen again, and the other button is re-enabled.
        chooseLiveAnimation_Btn.setTextColor(mContext.getResources().getColor(R.color.blue_82B1ff));
        chooseLive_Btn.setTextColor(mContext.getResources().getColor(R.color.white));
        chooseLiveAnimation_Btn.setEnabled(false);
        chooseLive_Btn.setEnabled(true);
        mLivePlayViewHolder = new LiveAnimationViewHolder(
                mContext,
                (ViewGroup) findViewById(R.id.play_container),
                gameInfoBean.getMlive()
        );
        mLivePlayViewHolder.addToParent();
        mLivePlayViewHolder.subscribeActivityLifeCycle();
        ToastUtil.show("已切换到动画直播");
    }

    /**
     * Requires streamBean. It builds a new Ksy video holder regardless of mLiveSDK, restores the
     * portrait container, hides the animation group and plays streamBean.
     */
    public void openLiveAgain() { //原生直播
        if (streamBean == null){
            ToastUtil.show("暂无视频直播线路");
            return;
        }
        changeVisible(View.VISIBLE);
        if (mLivePlayViewHolder != null) {
            mLivePlayViewHolder.release();
            mLivePlayViewHolder.removeFromParent();
        }
        isScreenOriatationPortrait.setVisibility(View.VISIBLE);
        Video_group.setVisibility(View.GONE);
        CLiveAnimation_Btn.setVisibility(View.GONE);
        CLive_Btn.setVisibility(View.VISIBLE);
        chooseLive_Btn.setTextColor(mContext.getResources().getColor(R.color.blue_82B1ff));
        chooseLiveAnimation_Btn.setTextColor(mContext.getResources().getColor(R.color.white));
        chooseLive_Btn.setEnabled(false);
        chooseLiveAnimation_Btn.setEnabled(true);
        mLivePlayViewHolder = new LivePlayKsyViewHolder(
                mContext,
                (ViewGroup) findViewById(R.id.play_container),
                null);
        mLivePlayViewHolder.addToParent();
        mLivePlayViewHolder.subscribeActivityLifeCycle();
        // play runs after addToParent, so the URL goes into the holder just created rather than
        // the released one.
        play(streamBean);
        ToastUtil.show("已切换到视频直播");
    }

    /**
     * 打开直播源切换窗
     */
    public void openToggleLineDialog() {
        // The dialog receives the stream list under "list" and the current stream's id under "id".
        // A key is simply left out when its value is missing.
        ToggleLineDialogFramgent framgent = new ToggleLineDialogFramgent();
        Bundle bundle = new Bundle();
        if (gameInfoBean != null && gameInfoBean.getStreamlists()!= null && gameInfoBean.getStreamlists().getStreams()!= null){
            List<GameInfoBean.StreamlistsBean.StreamsBean> streams = gameInfoBean.getStreamlists().getStreams();
            bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) streams);
        }
        if ( streamBean != null){
            bundle.putString("id",streamBean.getStreamId());
        }
        framgent.setArguments(bundle);
        framgent.setLifeCycleListener(this);
        framgent.setiLinksClickListener(new ToggleLineDialogFramgent.ILinksClickListener() {
            @Override
            public void linkClick(GameInfoBean.StreamlistsBean.StreamsBean bean) {
                // A picked line becomes the current stream and plays into whichever holder is
                // current at that moment.
                streamBean = bean;
                play(streamBean);
            }
        });
        framgent.show(getSupportFragmentManager(), "ToggleLineDialogFramgent");
    }

    @Override
    public void sendMessage(String comment) {
        sendChatMessage(comment);
    }

    /**
     * 打开礼物窗口
     */
    @Override
    public void openGiftWindow() {
        // Needs the live uid and stream set in main, which are then passed to the dialog as
        // "liveUid" and "liveStream".
        if (TextUtils.isEmpty(mLiveUid) || TextUtils.isEmpty(mStream)) {
            return;
        }
        LiveGiftDialogFragment fragment = new LiveGiftDialogFragment();
        fragment.setLifeCycleListener(this);
        fragment.setiLiveGiftActionListener(this);
        fragment.setLiveGuardInfo(mLiveGuardInfo);
        Bundle bundle = new Bundle();
        bundle.putString("liveUid", mLiveUid);
        bundle.putString("liveStream", mStream);
        fragment.setArguments(bundle);
        fragment.show(((LiveBaseMatchActivity) mContext).getSupportFragmentManager(), "LiveGiftDialogFragment");
    }

    @Override
    public void onBackPressed()
    {
        if (!canClick()) {
            return;
        }
        if(!mEnd) {
            if (!canBackPressed()) {
                return;
            }
        }
        exitLiveRoom();
    }

    /**
     * Tears down playback and chat first, then closes with the slide-down animation that finish
     * plays.
     */
    public void exitLiveRoom() {
        endPlay();
        finish();
    }

    /**
     * Returns early after its first run. It disconnects and drops the socket, releases and drops
     * the player holder, and then calls release, which also cancels requests tagged "enterLive".
     */
    public void endPlay() {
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


    /**
     * Binds every view and click target, moves the top buttons below a notch, builds one tab page
     * and holder per title, and finally creates the default player.
     */
    private void initViews() {
        img_cast= findViewById(R.id.img_cast);
        img_toggle_line = findViewById(R.id.img_toggle_line);
        img_full_screen = findViewById(R.id.img_full_screen);
        findViewById(R.id.img_back).setOnClickListener(this);
        img_share = findViewById(R.id.img_share);
        img_share.setOnClickListener(this);
        img_cast.setOnClickListener(this);
        img_toggle_line.setOnClickListener(this);
        img_full_screen.setOnClickListener(this);

        findViewById(R.id.tv_exchange_devices).setOnClickListener(this);
        findViewById(R.id.tv_exit_cast).setOnClickListener(this);
        chooseLive = findViewById(R.id.chooseLive);
        chooseLive_Btn = findViewById(R.id.chooselive_btn);
        chooseLiveAnimation_Btn = findViewById(R.id.chooseliveanimation_btn);
        isScreenOriatationPortrait = findViewById(R.id.isscreenoriatationportrait);
        CLive_Btn = findViewById(R.id.clive_btn);
        CLiveAnimation_Btn = findViewById(R.id.cliveAnimation_Btn);
        chooseLive.setOnClickListener(this);
        CLive_Btn.setOnClickListener(this);
        CLiveAnimation_Btn.setOnClickListener(this);
        chooseLive_Btn.setOnClickListener(this);
        chooseLiveAnimation_Btn.setOnClickListener(this);


        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewPager);
        rl_rootview = findViewById(R.id.rl_rootview);
        rl_player = findViewById(R.id.rl_player);
        rl_player.setOnClickListener(this);
        ll_cast = findViewById(R.id.ll_cast);
        play_container =findViewById(R.id.play_container);
        LiveAnimation_Btn = findViewById(R.id.liveanimation_btn);
        Live_Btn = findViewById(R.id.live_btn);
        Video_group = findViewById(R.id.video_group);
        LiveAnimation_Btn.setOnClickListener(this);
        Live_Btn.setOnClickListener(this);

        ll_home_team = findViewById(R.id.ll_home_team);
        ll_score = findViewById(R.id.ll_score);
        ll_guest_team = findViewById(R.id.ll_guest_team);
        tv_score = findViewById(R.id.tv_score);
        tv_status = findViewById(R.id.tv_status);
        tv_home_team_name = findViewById(R.id.tv_home_team_name);
        tv_guest_team_name = findViewById(R.id.tv_guest_team_name);
        img_home_team_logo = findViewById(R.id.img_home_team_logo);
        img_guest_team_logo = findViewById(R.id.img_guest_team_logo);
        mViewList = new ArrayList<>();

        // With a notch, the top buttons start at the bottom edge of the notch rect; without one,
        // they get a fixed 24 dp top margin.
        if (NotchScreenManagerUtil.getInstance().ismHasNotch()) {
            ViewsUtils.setTopMargin(findViewById(R.id.img_back), NotchScreenManagerUtil.getInstance().getmRect().bottom);
            ViewsUtils.setTopMargin(findViewById(R.id.img_share), NotchScreenManagerUtil.getInstance().getmRect().bottom);
            ViewsUtils.setTopMargin(img_cast, NotchScreenManagerUtil.getInstance().getmRect().bottom);
            ViewsUtils.setTopMargin(img_toggle_line, NotchScreenManagerUtil.getInstance().getmRect().bottom);
        } else {
            ViewsUtils.setTopDPMargin(findViewById(R.id.img_back), 24);
            ViewsUtils.setTopDPMargin(findViewById(R.id.img_share), 24);
            ViewsUtils.setTopDPMargin(img_cast, 24);
            ViewsUtils.setTopDPMargin(img_toggle_line, 24);
        }

        String[] titles;
        // Class "5" gets four tabs without analyse, and any other class, including null, gets
        // five.
        if("5".equals(liveclassid)){
            titles = new String[]{
                    WordUtil.getString(R.string.chatting),
                    WordUtil.getString(R.string.match_status),
                    WordUtil.getString(R.string.index),
                    WordUtil.getString(R.string.ranking)};
        }else {
            titles = new String[]{
                    WordUtil.getString(R.string.chatting),
                    WordUtil.getString(R.string.match_status),
                    WordUtil.getString(R.string.analyse),
                    WordUtil.getString(R.string.index),
                    WordUtil.getString(R.string.ranking)};
        }

        int size = titles.length;
        mTabHolders = new AbsLivePageViewHolder[size];

        for (int i = 0; i < size; i++) {
            FrameLayout frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList .add(frameLayout);
            AbsLivePageViewHolder holder = null;
            // Holders are matched by comparing titles to the same localized strings. The web tabs
            // load a base URL plus gameId, "/liveclassid/" and the class, so game 42 in class 5
            // gives base + "42/liveclassid/5".
            if (titles[i].equals(WordUtil.getString(R.string.chatting))) {
                // The chat holder is also kept in liveChatRoomViewHolder and receives this
                // activity as its action target.
                liveChatRoomViewHolder = new LiveChatRoomViewHolder(mContext, frameLayout);
                liveChatRoomViewHolder.setiChatRoomAction(this);
                holder = liveChatRoomViewHolder;
            }else if(titles[i].equals(WordUtil.getString(R.string.match_status))){
                holder = new LiveGameMatchDataViewHolder(mContext, frameLayout, HtmlConfig.GAME_MATCH_STATUS_DATA+gameId+"/liveclassid/"+liveclassid);
            }else if(titles[i].equals(WordUtil.getString(R.string.analyse))){
                holder = new LiveGameMatchDataViewHolder(mContext, frameLayout, HtmlConfig.GAME_MATCH_ANALYSE_DATA+gameId+"/liveclassid/"+liveclassid);
            }else if(titles[i].equals(WordUtil.getString(R.string.index))){
                holder = new LiveGameMatchDataViewHolder(mContext, frameLayout,HtmlConfig.GAME_MATCH_INDEX_DATA+gameId+"/liveclassid/"+liveclassid);
            }else if(titles[i].equals(WordUtil.getString(R.string.ranking))){
                holder = new LiveFansRankingViewHolder(mContext, frameLayout,mLiveUid);
            }
            // Every title in both arrays matches one branch, so holder is set before addToParent.
            mTabHolders[i] = holder;
            holder.addToParent();
            holder.subscribeActivityLifeCycle();
        }
        // Looks up the gift GIF, SVGA and wrapper views inside the frame_page layout.
        mAnimRootPage = findViewById(R.id.frame_page);
        gifImageView = mAnimRootPage.findViewById(R.id.gift_gif);
        gift_svga =  mAnimRootPage.findViewById(R.id.gift_svga);
        container_wrap = mAnimRootPage.findViewById(R.id.container_wrap);

        viewPager.setAdapter(new ViewPagerAdapter(mViewList));
        // An offscreen limit equal to the tab count keeps every page and its holder alive while
        // swiping.
        viewPager.setOffscreenPageLimit(titles.length);
        final String[] finalTitles = titles;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                // Pages are identified by title rather than index because class "5" lacks the
                // analyse tab, which shifts later indices. Chat and ranking log no event.
                String titl = finalTitles[i];
                if (titl.equals(WordUtil.getString(R.string.chatting))){

                }else if(titl.equals(WordUtil.getString(R.string.match_status))){
                    UmengSDKUtils.onEvent("umeng_058");
                }else if(titl.equals(WordUtil.getString(R.string.analyse))){
                    UmengSDKUtils.onEvent("umeng_059");
                }else if(titl.equals(WordUtil.getString(R.string.index))){
                    UmengSDKUtils.onEvent("umeng_060");
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // 初始化顶部标签
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Titles fade from gray to the global color as pages change, and tapping a title moves the
        // pager to that index.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return finalTitles.length;
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.gray_999999));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.global));
                simplePagerTitleView.setText(finalTitles[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.getPaint().setFakeBoldText(true);// 加粗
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
                // The underline wraps its title text, with a 5 dp horizontal offset and a 2 dp
                // corner radius.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setXOffset(DpUtil.dp2px(5));
                indicator.setRoundRadius(DpUtil.dp2px(2));
                indicator.setColors(ContextCompat.getColor(mContext, R.color.global));
                return indicator;
            }
        });

        indicator.setNavigator(commonNavigator);
        // Binds the indicator to the pager and selects page 0, the chat tab, before the player is
        // created.
        ViewPagerHelper.bind(indicator, viewPager);
        viewPager.setCurrentItem(0);
        initPlayer();
    }

    @Override
    protected void release() {
        LiveHttpUtil.cancel("enterLive");
        super.release();
    }

    @Override
    public void shareLive(String type, MobCallback callback) {
        ConfigBean configBean = CommonAppConfig.getInstance().getConfig();
        if (configBean == null) {
            return;
        }
        if (mMobShareUtil == null) {
            mMobShareUtil = new MobShareUtil();
        }
        ShareData shareData = new ShareData();
        StringBuffer titleBuffer = new StringBuffer();
        if (gameInfoBean!=null && gameInfoBean.getStreamlists() != null) {
            GameInfoBean.StreamlistsBean streamlists = gameInfoBean.getStreamlists();
            titleBuffer.append(streamlists.getHomeTeamName());
            titleBuffer.append(" vs ");
            titleBuffer.append(streamlists.getGuestTeamName());
            titleBuffer.append(" - ");
            shareData.setImgUrl(streamlists.getHomeTeamIcon());
        }
        titleBuffer.append(configBean.getLiveShareTitle());
        String wxShareUrl = "";

        // The default link is base + "?live=" + class + "_" + game, so class 5 and game 42 give
        // base + "?live=5_42". For the "wx" and "wchat" types, mLiveUid is inserted before the
        // query, giving base + "100000?live=5_42".
        wxShareUrl = configBean.getLiveWxShareUrl()+"?live="+liveclassid+"_"+ gameId;
        shareData.setTitle(titleBuffer.toString());
        shareData.setDes(configBean.getLiveShareDes());
        if("wx".equals(type) || "wchat".equals(type)) {
            wxShareUrl = new StringBuffer().append(configBean.getLiveWxShareUrl()).append(mLiveUid).append("?live=").append(liveclassid).append("_").
                    append(gameId).toString();
            shareData.setWebUrl(wxShareUrl);
        }else{
            shareData.setWebUrl(wxShareUrl);
        }
        mMobShareUtil.execute(type, shareData, callback);
    }

    @Override
    protected void copyLink() {
        if (TextUtils.isEmpty(mLiveUid)) {
            return;
        }
        ConfigBean configBean = CommonAppConfig.getInstance().getConfig();
        if (configBean == null) {
            return;
        }
        String wxShareUrl = configBean.getLiveWxShareUrl()+"?live="+liveclassid+"_"+ gameId;
        ViewsUtils.copyToClipboard(this, wxShareUrl);
    }


}
