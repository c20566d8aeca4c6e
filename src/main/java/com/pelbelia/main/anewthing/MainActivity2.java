/*
 * Runs the main screen, where four tab buttons switch among fragments kept in one FrameLayout;
 * each fragment is created once under a tag and afterwards only shown or hidden. initData selects
 * the home tab, then starts the version check, the new-user bonus request and the
 * instant-messaging login. The first onResume asks for phone-state and location permissions before
 * location starts. The version check can change ShowRedOrder, which reaches the lead-news fragment
 * only when that fragment is built after the result arrives. onDestroy cancels pending requests by
 * tag and resets app-wide state set up here.
 */
package com.pelbelia.main.anewthing;

import android.Manifest;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.bean.ConfigBean;
import com.pelbelia.common.custom.TabButton;
import com.pelbelia.common.custom.TabButtonGroup;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.common.utils.DateFormatUtil;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.LocationUtil;
import com.pelbelia.common.utils.ProcessResultUtil;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.SpUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.UmengSDKUtils;
import com.pelbelia.common.utils.VersionUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.im.utils.ImMessageUtil;
import com.pelbelia.im.utils.ImPushUtil;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.live.http.LiveHttpUtil;
import com.pelbelia.live.utils.LiveStorge;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.RankingListActivity;
import com.pelbelia.main.activity.SearchActivity;
import com.pelbelia.main.anewthing.base.BaseActivity;
import com.pelbelia.main.anewthing.ui.MainLeadFragment;
import com.pelbelia.main.anewthing.ui.home.HomeFragmentView;
import com.pelbelia.main.anewthing.ui.mine.MainMineFragment;
import com.pelbelia.main.anewthing.ui.sport.MainSportScheduleFragment;
import com.pelbelia.main.bean.BonusBean;
import com.pelbelia.main.event.JumpMainEvent;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.main.interfaces.MainAppBarLayoutListener;
import com.pelbelia.main.presenter.CheckLivePresenter;
import com.pelbelia.main.views.BonusViewHolder;
import com.pelbelia.video.utils.VideoStorge;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity2 extends BaseActivity implements MainAppBarLayoutListener, View.OnClickListener {

    private ViewGroup mRootView;
    private ViewPager mViewPager;
    FrameLayout frameLayout;
    private ProcessResultUtil mProcessResultUtil;
    /**
     * Makes getLocation run on the first onResume only, not on every return to this screen.
     */
    private boolean mFristLoad = true;
    /**
     * Time of the last back press that only showed the exit hint; starts at 0, so the first press
     * always shows the hint.
     */
    private long mLastClickBackTime;
    private CheckLivePresenter mCheckLivePresenter;
    private TabButton Home;
    private TabButton MainSport;
    private TabButton LeadNews;
    private TabButton MainMine;
    private TabButtonGroup mTabButtonGroup;
    /**
     * Read only when MainLeadFragment is created. It stays "1" unless checkVersion finds the
     * examine flag "0" for the installed version, which sets it to "0".
     */
    private String ShowRedOrder = "1";
    /**
     * Fragment currently visible in frameLayout; it is null until the first switchFragment call,
     * and that null marks the restore case handled there.
     */
    private Fragment mCurrentFragment;
    private ArrayList<Fragment> mList = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_main2;
    }

    @Override
    protected void initView() {
        mRootView = (ViewGroup) findViewById(R.id.rootView);
        mTabButtonGroup = (TabButtonGroup) findViewById(R.id.tab_group);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        Home = (TabButton) findViewById(R.id.home_btn);
        MainSport = (TabButton) findViewById(R.id.MainSport_btn);
        LeadNews = (TabButton) findViewById(R.id.LeadNews_btn);
        MainMine = (TabButton) findViewById(R.id.MainMine_btn);
        // All four tab buttons share onClick, which checks the button and switches to the matching
        // fragment.
        Home.setOnClickListener(this);
        MainSport.setOnClickListener(this);
        LeadNews.setOnClickListener(this);
        MainMine.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持常亮
        boolean showInvite = getIntent().getBooleanExtra("showInvite", false);
        // Opens on the home tab, its button checked. The invitation dialog appears only when the
        // launching intent has showInvite set to true.
        changeCheckStatus(Home);
        switchFragment("home_fragment");
        if (showInvite) {
            showInvitationCode();
        }
        // Created before the first onResume, whose getLocation call needs it; onDestroy releases
        // it.
        mProcessResultUtil = new ProcessResultUtil(this);
        //检查版本更新
        checkVersion();
        //请求新人奖励红包
        requestBonus();
        //登录即时通信
        loginIM();
        ImPushUtil.getInstance().resumePush();
        // onDestroy sets this back to false.
        CommonAppConfig.getInstance().setLaunched(true);
    }

    public void mainClick(View v) {
        // Clicks are debounced through canClick. A user who is not logged in goes to login instead
        // of either target. Each branch logs its analytics event before it navigates.
        if (!canClick()) {
            return;
        }
        if (!CommonAppConfig.getInstance().isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_search) {
            UmengSDKUtils.onEvent("umeng_005");
            SearchActivity.forward(mContext);
        } else if (id == R.id.btn_msg) {
            UmengSDKUtils.onEvent("umeng_006");
            RankingListActivity.forward(mContext);
        }
    }


    /**
     * 检查版本更新
     */
    private void checkVersion() {
        // All the work happens in the config callback; a null bean shows nothing.
        CommonAppConfig.getInstance().getConfig(new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean configBean) {
                if (configBean != null) {
                    L.e("====================>>>>" + configBean.getApk_ver_anzhuo() + "======>" + configBean.getApp_examine_anzhuo());
                    if (!TextUtils.isEmpty(configBean.getApp_examine_anzhuo()) && !TextUtils.isEmpty(configBean.getApk_ver_anzhuo())) {
                        // When the examine flag is "0" and the server's Android version equals the
                        // installed one, the flag is stored in ShowRedOrder and neither the
                        // maintenance notice nor the update prompt appears.
                        if (configBean.getApp_examine_anzhuo().equals("0") && configBean.getApk_ver_anzhuo().equals(CommonAppConfig.getInstance().getVersion())) {
                            ShowRedOrder = configBean.getApp_examine_anzhuo();
                            return;
                        }
                    }

                    // The maintenance notice takes priority over any update prompt.
                    if (configBean.getMaintainSwitch() == 1) {
                        DialogUitl.showSimpleTipDialog(mContext, WordUtil.getString(R.string.main_maintain_notice), configBean.getMaintainTips());
                    } else {
                        // Optional updates are prompted at most once a day. The string saved under
                        // last_show_date is compared with today's, and today's is stored before
                        // the version check, so it is saved even when the app turns out to be
                        // current. Forced updates skip this limit.
                        if (configBean.getForceUpdate() == 0) {
                            String lastDate = SpUtil.getInstance().getStringValue("last_show_date");
                            String curDate = DateFormatUtil.getCurTimeString3();
                            if (!TextUtils.isEmpty(lastDate) && lastDate.equals(curDate)) {
                                return;
                            }
                            SpUtil.getInstance().setStringValue("last_show_date", curDate);
                        }

                        if (!VersionUtil.isLatest(configBean.getVersion())) {
                            VersionUtil.showDialog(mContext, configBean, configBean.getDownloadApkUrl());
                        }
                    }
                }
            }
        });
    }

    private void showInvitationCode() {
        DialogUitl.showSimpleInputDialog(mContext, WordUtil.getString(R.string.main_input_invatation_code), new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(final Dialog dialog, String content) {
                // Empty input keeps the dialog open and repeats the prompt as a toast.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(R.string.main_input_invatation_code);
                    return;
                }
                MainHttpUtil.setDistribut(content, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // Only a zero code with data shows the server's message from info[0] and
                        // closes the dialog; any other reply shows msg and leaves the dialog open
                        // for another try.
                        if (code == 0 && info.length > 0) {
                            JSONObject obj = JSON.parseObject(info[0]);
                            ToastUtil.show(obj.getString("msg"));
                            dialog.dismiss();
                        } else {
                            ToastUtil.show(msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * 请求新人奖励红包
     */
    private void requestBonus() {
        // Returns at once when no user is logged in. It is also called on every tap of the mine
        // tab and through the callback given to MainMineFragment.
        if (!CommonAppConfig.getInstance().isLogin()) {
            return;
        }
        MainHttpUtil.requestBonus(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    final JSONObject obj = JSON.parseObject(info[0]);
                    // Nothing is shown when the server-side switch is 0 or when bonus is 1,
                    // meaning already claimed.
                    if (obj.getIntValue("bonus_switch") == 0) {//后台总开关
                        return;
                    }
                    final int bonusDay = obj.getIntValue("bonus_day");
                    int status = obj.getIntValue("bonus");//status 1领了
                    if (status == 1) {
                        return;
                    }
                    // bonus_list is parsed into BonusBean objects, and the popup is built over
                    // mRootView with them, bonus_day and count_day.
                    List<BonusBean> list = JSON.parseArray(obj.getString("bonus_list"), BonusBean.class);
                    BonusViewHolder bonusViewHolder = new BonusViewHolder(mContext, mRootView);
                    bonusViewHolder.setData(list, bonusDay, obj.getString("count_day"), status);
                    bonusViewHolder.show();
                }
            }
        });
    }

    private void loginIM() {
        String uid = CommonAppConfig.getInstance().getUid();
        // Without a uid there is nothing to log the IM client in with.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        ImMessageUtil.getInstance().loginImClient(uid);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mFristLoad) {
            mFristLoad = false;
            getLocation();
        }
    }


    @Override
    public void onDestroy() {
        // Pending requests are cancelled by tag before location, the permission helper and shared
        // storage are released.
        LiveHttpUtil.cancel("getLiveSdk");
        MainHttpUtil.cancel("getConfig");
        MainHttpUtil.cancel("requestBonus");
        MainHttpUtil.cancel("getBonus");
        MainHttpUtil.cancel("setDistribut");
        if (mCheckLivePresenter != null) {
            mCheckLivePresenter.cancel();
        }
        LocationUtil.getInstance().stopLocation();
        if (mProcessResultUtil != null) {
            mProcessResultUtil.release();
        }
        // These reset app-wide state: the cached gift list, the launched flag, and the live and
        // video storage.
        CommonAppConfig.getInstance().setGiftListJson(null);
        CommonAppConfig.getInstance().setLaunched(false);
        LiveStorge.getInstance().clear();
        VideoStorge.getInstance().clear();
        super.onDestroy();
    }


    @Override
    public void onOffsetChanged(boolean appBarHasTopView) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpMainEvent(JumpMainEvent e) {
        // Index 0 selects home and 1 selects sport. Any other value, negatives included, selects
        // lead news, so this event never opens the mine tab.
        if (e == null) {
            return;
        }
        int index = e.getIndex();
        if (index == 0) {
            changeCheckStatus(Home);
            switchFragment("home_fragment");
        } else if (index == 1) {
            changeCheckStatus(MainSport);
            switchFragment("main_sport_fragment");
        } else {
            changeCheckStatus(LeadNews);
            switchFragment("lead_news_fragment");
        }
    }

    /**
     * 获取定位
     */
    private void getLocation() {
        // Location updates start from the runnable handed to ProcessResultUtil together with the
        // two permissions, not directly here.
        mProcessResultUtil.requestPermissions(new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                },
                new Runnable() {
                    @Override
                    public void run() {
                        LocationUtil.getInstance().startLocation();
                    }
                });
    }


    public void watchLive(LiveBean bean, String tag, int position) {
        // The presenter is built on first use and reused after that; onDestroy cancels it only if
        // it exists.
        if (mCheckLivePresenter == null) {
            mCheckLivePresenter = new CheckLivePresenter(this);
        }
        mCheckLivePresenter.watchLive(bean);
    }

    @Override
    public void onBackPressed() {
        long curTime = System.currentTimeMillis();
        // A second press within 2000 ms finishes the activity. Example: a hint at t=0 and a press
        // at t=1500 gives 1500 <= 2000, so the activity finishes; a press at t=2500 gives 2500 >
        // 2000, so the hint shows again and the timer restarts.
        if (curTime - mLastClickBackTime > 2000) {
            mLastClickBackTime = curTime;
            ToastUtil.show(R.string.main_click_next_exit);
            return;
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.home_btn) {
            changeCheckStatus(Home);
            switchFragment("home_fragment");
        } else if (view.getId() == R.id.MainSport_btn) {
            changeCheckStatus(MainSport);
            switchFragment("main_sport_fragment");
        } else if (view.getId() == R.id.LeadNews_btn) {
            changeCheckStatus(LeadNews);
            switchFragment("lead_news_fragment");
        } else if (view.getId() == R.id.MainMine_btn) {
            changeCheckStatus(MainMine);
            switchFragment("main_mine_fragment");
            // The mine tab asks for the bonus again on every tap, even when it is already showing.
            requestBonus();
        }
    }

    /**
     * All four buttons are cleared before the given one is checked, so exactly one tab shows as
     * selected.
     */
    private void changeCheckStatus(TabButton button) {
        Home.setChecked(false);
        MainSport.setChecked(false);
        LeadNews.setChecked(false);
        MainMine.setChecked(false);
        button.setChecked(true);
    }


    public interface IBonus {
        void getBonus();
    }

    private void switchFragment(String tag) {
        // A fragment is looked up by tag first, so each tab is created once and keeps its state
        // while hidden; tapping the current tab returns before any transaction.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            if (fragment == mCurrentFragment) {
                return;
            }
            getSupportFragmentManager()
                    .beginTransaction()
                    .show(fragment)
                    .commitAllowingStateLoss();
        } else {
            // Each tag maps to one fragment class. ShowRedOrder is read only at creation, so later
            // changes do not reach a lead-news fragment that already exists.
            if (tag.equals("home_fragment")) {
                fragment = HomeFragmentView.newInstance();
            } else if (tag.equals("main_sport_fragment")) {
                fragment = MainSportScheduleFragment.newInstance();
            } else if (tag.equals("lead_news_fragment")) {
                fragment = MainLeadFragment.newInstance(ShowRedOrder);
            } else if (tag.equals("main_mine_fragment")) {
                // The mine fragment gets requestBonus as its bonus callback, so it can run the
                // bonus request again.
                fragment = MainMineFragment.newInstance();
                ((MainMineFragment) fragment).setiBonus(this::requestBonus);
            }
            // New fragments are added under their tag so the next findFragmentByTag finds them.
            // commitAllowingStateLoss lets the switch happen even after state has been saved.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(frameLayout.getId(), fragment, tag)
                    .commitAllowingStateLoss();
        }
        // The previous fragment is hidden in its own transaction, after the new one is shown or
        // added.
        if (mCurrentFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
        } else {
            // A recreated activity gets its tab fragments back with none current; the others are
            // hidden.
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored != fragment && restored.getId() == frameLayout.getId()) {
                    getSupportFragmentManager().beginTransaction().hide(restored).commitAllowingStateLoss();
                }
            }
        }
        // Recorded last so the next switch hides this fragment and the same-tab check can compare
        // against it.
        mCurrentFragment = fragment;
    }
}
