/*
 * Builds the "mine" tab: a user header (avatar, nickname and level badges), a logged-in or
 * logged-out panel, and a list of menu rows taken from CommonAppConfig. initView binds the views
 * and makes this fragment their click listener. initData first shows cached data, then requests
 * fresh data with MainHttpUtil.getBaseInfo, whose reply reaches showData through mCallback.
 * onResume refreshes the panel and reruns initData, so each return to the tab sends a request, and
 * onDestroy cancels it. Header taps go to onClick and row taps go to onItemClick; both send a
 * logged-out user to LoginActivity.
 */
package com.pelbelia.main.anewthing.ui.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.bean.LevelBean;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.bean.UserItemBean;
import com.pelbelia.common.event.LoginInvalidEvent;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.UmengSDKUtils;
import com.pelbelia.im.activity.ChatActivity;
import com.pelbelia.live.activity.LiveRecordActivity;
import com.pelbelia.live.activity.RoomManageActivity;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.EditProfileActivity;
import com.pelbelia.main.activity.FansActivity;
import com.pelbelia.main.activity.FollowActivity;
import com.pelbelia.main.activity.LoginActivity;
import com.pelbelia.main.activity.MyProfitActivity;
import com.pelbelia.main.activity.MyVideoActivity;
import com.pelbelia.main.activity.SettingActivity;
import com.pelbelia.main.activity.ThreeDistributActivity;
import com.pelbelia.main.adapter.MainMeAdapter;
import com.pelbelia.main.anewthing.MainActivity2;
import com.pelbelia.main.anewthing.base.BaseFragment;
import com.pelbelia.main.anewthing.ui.leadnew.CommunityFavoriteListActivity;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as both the click listener for header views and the item listener for adapter rows, so
 * onClick and onItemClick are the only navigation entry points.
 */
public class MainMineFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener<UserItemBean> {

    private ImageView mAvatar;
    private TextView mName;

    private ImageView mLevel;
    private RecyclerView mRecyclerView;
    private MainMeAdapter mAdapter;
    private ImageView img_anchor_level;
    private TextView mZuanNums;
    private TextView tvSignIn;
    /**
     * Set by the host through setiBonus; while it is null, tapping sign-in when not yet signed
     * does nothing.
     */
    private MainActivity2.IBonus iBonus;
    private TextView mInviteNums;
    private boolean mPaused;
    LinearLayout ll_not_login;
    RelativeLayout ll_user_info;

    public static MainMineFragment newInstance() {
        return new MainMineFragment();
    }

    /**
     * Handles the getBaseInfo reply by pairing the returned user with the item list currently
     * cached in CommonAppConfig. A null bean leaves the screen unchanged, and a null or empty list
     * leaves the current rows in place (see showData).
     */
    private CommonCallback<UserBean> mCallback = new CommonCallback<UserBean>() {
        @Override
        public void callback(UserBean bean) {
            List<UserItemBean> list = CommonAppConfig.getInstance().getUserItemList();
            if (bean != null) {
                showData(bean, list);
            }

        }
    };

    @Override
    protected void initView() {

        mAvatar = (ImageView) mRootView.findViewById(R.id.avatar);
        mName = (TextView) mRootView.findViewById(R.id.name);

        mLevel = (ImageView) mRootView.findViewById(R.id.level);
        tvSignIn = (TextView) mRootView.findViewById(R.id.tv_sign_in);
        ll_user_info = (RelativeLayout) mRootView.findViewById(R.id.ll_user_info);
        ll_not_login = (LinearLayout) mRootView.findViewById(R.id.ll_not_login);
        img_anchor_level = (ImageView) mRootView.findViewById(R.id.img_anchor_level);
        // Every registered view shares this listener and onClick tells them apart by id, so a new
        // clickable view needs both a registration here and a branch there.
        ll_user_info.setOnClickListener(this);
        mAvatar.setOnClickListener(this);
        ll_not_login.setOnClickListener(this);
        mRootView.findViewById(R.id.ll_zuanshi).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_task_center).setOnClickListener(this);
        mRootView.findViewById(R.id.ll_store).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_msg).setOnClickListener(this);
        mRootView.findViewById(R.id.ll_my_invite).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_follow).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_fans).setOnClickListener(this);
        mRootView.findViewById(R.id.ll_signin).setOnClickListener(this);

        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
        // setHasFixedSize tells RecyclerView that content changes don't alter its own size, and
        // disabling nested scrolling stops the list from taking part in nested scroll handling.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Must come after the lookups above, because refreshloginInfo uses ll_not_login,
        // ll_user_info and mAvatar.
        refreshloginInfo();
    }

    @Override
    protected int initLayout() {
        return R.layout.view_main_mine2;
    }

    @Override
    protected void initData() {
        // When isFirstLoadData() is true, cached user and item data are shown at once, before any
        // network reply, but only if both are non-null.
        if (isFirstLoadData()) {
            CommonAppConfig commonAppConfig = CommonAppConfig.getInstance();
            UserBean u = commonAppConfig.getUserBean();
            List<UserItemBean> list = commonAppConfig.getUserItemList();
            if (u != null && list != null) {
                showData(u, list);
            }
        }
        // Runs on every call, including each onResume, and the result arrives later through
        // mCallback.
        MainHttpUtil.getBaseInfo(mCallback);
    }

    @Override
    public void onItemClick(UserItemBean bean, int position) {
        if (!canClick()) {
            return;
        }
        if (!CommonAppConfig.getInstance().isLogin()) {
            LoginActivity.forward(context);
            return;
        }
        String href = bean.getHref();
        if (TextUtils.isEmpty(href)) {
            // There is no default branch, so ids not listed here are ignored without feedback.
            switch (bean.getId()) {
                case 1:
                    forwardProfit();
                    break;
                case 2:
                    forwardCoin();
                    break;
                case 11:
                    UmengSDKUtils.onEvent("umeng_038");
                    RouteUtil.forwardMyAuth();
                    break;
                case 13:
                    UmengSDKUtils.onEvent("umeng_041");
                    forwardSetting();
                    break;
                case 19:
                    forwardMyVideo();
                    break;
                case 20:
                    UmengSDKUtils.onEvent("umeng_039");
                    forwardRoomManage();
                    break;
                case 22:
                    //我的徽章
                    break;
                case 23:
                    UmengSDKUtils.onEvent("umeng_030");
                    ChatActivity.forward(context);
                    break;
                case 25:
                    //我的收藏
                    CommunityFavoriteListActivity.forward(getActivity());
                    break;
            }
        } else {
            if (!CommonAppConfig.getInstance().isLogin()) {
                LoginActivity.forward(context);
                return;
            }

            if (bean.getId() == 8) {
                ThreeDistributActivity.forward(context, bean.getName(), href);
            } else if (bean.getId() != 21) {
                WebViewActivity.forward(context, href);
            }

        }
    }

    /**
     * 编辑个人资料
     */
    private void forwardEditProfile() {
        context.startActivity(new Intent(context, EditProfileActivity.class));
    }

    /**
     * 关注
     */
    private void forwardFollow() {
        // Opens the follow list for the logged-in user's own uid from CommonAppConfig; forwardFans
        // below does the same for fans.
        FollowActivity.forward(context, CommonAppConfig.getInstance().getUid());
    }

    /**
     * 粉丝
     */
    private void forwardFans() {
        FansActivity.forward(context, CommonAppConfig.getInstance().getUid());
    }

    /**
     * 开播记录
     */
    private void forwardLiveRecord() {
        LiveRecordActivity.forward(context, CommonAppConfig.getInstance().getUserBean());
    }

    /**
     * 我的收益
     */
    private void forwardProfit() {
        context.startActivity(new Intent(context, MyProfitActivity.class));
    }

    /**
     * 我的钻石
     */
    private void forwardCoin() {
        RouteUtil.forwardMyCoin(context);
    }

    /**
     * 设置中心
     */
    private void forwardSetting() {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    /**
     * 我的作品
     */
    private void forwardMyVideo() {
        context.startActivity(new Intent(context, MyVideoActivity.class));
    }


    /**
     * 房间管理员管理
     */
    private void forwardRoomManage() {
        context.startActivity(new Intent(context, RoomManageActivity.class));
    }

    @Override
    public void onClick(View v) {
        if (!canClick()) {
            return;
        }
        if (!CommonAppConfig.getInstance().isLogin()) {
            LoginActivity.forward(context);
            return;
        }
        // R.id values are not constants in a library module, so no switch here
        int id = v.getId();
        if (id == R.id.ll_user_info || id == R.id.avatar) {
            // The header area and the avatar are two targets with the same action: opening the
            // current user's home page.
            RouteUtil.forwardUserHome(context, CommonAppConfig.getInstance().getUid());
        } else if (id == R.id.btn_msg) {
            UmengSDKUtils.onEvent("umeng_030");
            ChatActivity.forward(context);
        } else if (id == R.id.ll_my_invite) {
            UmengSDKUtils.onEvent("umeng_067");
            RouteUtil.forwardInvite();
        } else if (id == R.id.btn_follow) {
            forwardFollow();
        } else if (id == R.id.btn_fans) {
            forwardFans();
        } else if (id == R.id.tv_task_center) {
            RouteUtil.forwardTaskCenter2();
        } else if (id == R.id.ll_zuanshi) {
            UmengSDKUtils.onEvent("umeng_033");
            WebViewActivity.forward(context, HtmlConfig.DETAIL);
        } else if (id == R.id.ll_signin) {
            // Reads the cached UserBean. A bonus value of 1 shows the signed_tips toast, and any
            // other value hands the sign-in over to the host's IBonus if one was set.
            if (CommonAppConfig.getInstance().getUserBean().getBonus() == 1) {
                ToastUtil.show(context.getString(R.string.signed_tips));
            } else {
                if (iBonus != null) {
                    iBonus.getBonus();
                }
            }
        } else if (id == R.id.ll_store) {
            RouteUtil.forwardShoppingMail();
        }
    }

    /**
     * Header views are filled only while logged in; otherwise they keep whatever refreshloginInfo
     * set. Badge images are looked up in CommonAppConfig by the user's level values. A missing
     * user level leaves mLevel untouched, and the anchor badge shows only when the user is an
     * anchor and a matching anchor level exists; otherwise it is hidden.
     */
    private void showData(UserBean u, List<UserItemBean> list) {
        if (CommonAppConfig.getInstance().isLogin()) {
            ImgLoader.displayAvatar(context, u.getAvatar(), mAvatar);
            mName.setText(u.getUserNiceName());
            CommonAppConfig appConfig = CommonAppConfig.getInstance();
            LevelBean anchorLevel = appConfig.getAnchorLevel(u.getLevelAnchor());
            LevelBean level = appConfig.getLevel(u.getLevel());
            if (level != null) {
                ImgLoader.display(context, level.getThumb(), mLevel);
            }

            if (u.isIs_anchor() && anchorLevel != null) {
                img_anchor_level.setVisibility(View.VISIBLE);

                ImgLoader.display(context, anchorLevel.getThumb(), img_anchor_level);
            }else {
                img_anchor_level.setVisibility(View.GONE);
            }
        }
        // The adapter is created once and bound to this fragment as its listener. Later calls only
        // swap the list through setList, so the listener and layout manager stay as they are.
        if (list != null && list.size() > 0) {
            if (mAdapter == null) {
                mAdapter = new MainMeAdapter(context, list);
                mAdapter.setOnItemClickListener(MainMineFragment.this);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.setList(list);
            }
        }
    }

    /**
     * Switches between the logged-out and user-info panels. When logged out, it also loads a fixed
     * remote placeholder image into the avatar so a previous user's picture does not stay visible.
     */
    private void refreshloginInfo() {
        if (!CommonAppConfig.getInstance().isLogin()) {
            ll_not_login.setVisibility(View.VISIBLE);
            ll_user_info.setVisibility(View.GONE);
            ImgLoader.displayAvatar(context, "https://assets.example/project/icon_avatar_placeholder3.png", mAvatar);
        } else {
            ll_not_login.setVisibility(View.GONE);
            ll_user_info.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Delivered on the main thread because refreshloginInfo changes view visibility and loads an
     * image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginInvalidEvent(LoginInvalidEvent e) {
        refreshloginInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Switches the panels to the login state and reloads the data each time the fragment
        // becomes visible.
        refreshloginInfo();
        initData();
    }

    /**
     * Lets the host activity supply the sign-in handler that onClick calls for the sign-in row.
     */
    public void setiBonus(MainActivity2.IBonus iBonus) {
        this.iBonus = iBonus;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending base-info request by its "getBaseInfo" tag, the request that
        // initData starts on every load.
        MainHttpUtil.cancel("getBaseInfo");
    }
}
