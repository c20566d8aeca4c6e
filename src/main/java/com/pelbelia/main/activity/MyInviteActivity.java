/*
 * Builds the invite page. main requests the agent data; when it parses, loadView fills the invite
 * code, the invite count, the reward and an image banner. Taps open the rules web page, the invite
 * detail list or a share dialog. The dialog reports the chosen type back through onItemClick,
 * which either copies the invite link or shares a page through MobShareUtil. invitePageBean stays
 * null until the request succeeds, so both share paths fall back to an empty agent code. onDestroy
 * cancels the pending agent request by its tag.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.mob.MobShareUtil;
import com.pelbelia.common.mob.ShareData;
import com.pelbelia.common.utils.NotchScreenManagerUtil;
import com.pelbelia.common.utils.UmengSDKUtils;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.live.dialog.LiveShareDialogFragment;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.InvitePageBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class MyInviteActivity extends AbsActivity implements View.OnClickListener, LiveShareDialogFragment.ActionListener {

    private TextView titleView;
    private TextView tv_title_right;
    private TextView tv_invite_code;
    private TextView tv_total_invite_num;
    private TextView tv_invite_reward_num;
    private Banner banner;
    private MobShareUtil mMobShareUtil;
    /**
     * Parsed agent data, read by loadView and both share paths; null until a successful response
     * parses.
     */
    InvitePageBean invitePageBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_invite;
    }


    @Override
    protected void main() {
        super.main();
        // Created before any click can happen, so shareHomePage always finds it set.
        mMobShareUtil = new MobShareUtil();
        initViews();
        MainHttpUtil.getAgent(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Failures and empty results are ignored silently, which leaves the fields with
                // their layout defaults.
                if (code == 0 && info != null && info.length > 0) {
                    invitePageBean = JSON.parseObject(info[0], InvitePageBean.class);
                    if (invitePageBean != null) {
                        loadView();
                    }
                }
            }
        });
    }

    private void loadView() {
        tv_invite_code.setText(invitePageBean.getAgentCode());
        // Concatenating with an empty string turns the numbers into text before they are
        // displayed.
        tv_total_invite_num.setText(invitePageBean.getAgentNum() + "");
        tv_invite_reward_num.setText(invitePageBean.getAgentProfit() + "");
        banner.setImages(invitePageBean.getSlide());
        // Builds one empty title for each slide, so the title list is as long as the image list.
        List<String> list = new ArrayList<>();
        for (String s : invitePageBean.getSlide()) {
            list.add("");
        }
        banner.setBannerTitles(list);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                ImgLoader.display(mContext, (String) path, imageView);
            }
        });
        // Starts the banner only after the images, titles and loader are set.
        banner.start();

    }

    @Override
    public void onClick(View v) {
        // Ignores the tap when canClick() returns false.
        if (!canClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_title_right) {
            UmengSDKUtils.onEvent("umeng_069");
            WebViewActivity.forward(mContext, HtmlConfig.SHARE_INVITE_INTRO_URL);
        } else if (id == R.id.rl_invite_detail) {
            UmengSDKUtils.onEvent("umeng_068");
            MyInviteDetailActivity.forward(this);
        } else if (id == R.id.tv_invite_rightnow) {
            UmengSDKUtils.onEvent("umeng_070");
            share();
        }
    }

    private void share() {
        // The activity is the dialog's action listener, so the user's choice comes back through
        // onItemClick.
        LiveShareDialogFragment fragment = new LiveShareDialogFragment();
        fragment.setActionListener(MyInviteActivity.this);
        fragment.show(((AbsActivity) mContext).getSupportFragmentManager(), "LiveShareDialogFragment");
    }

    @Override
    public void onItemClick(String type) {
        // The "link" choice copies the invite URL with the agent code appended, for example
        // SHARE_INVITE_URL followed by "AB12". Every other type is treated as a share platform.
        if ("link".equals(type)) {
            copyLink(HtmlConfig.SHARE_INVITE_URL + (invitePageBean == null ? "" : invitePageBean.getAgentCode()));
        } else {
            shareHomePage(type);
        }
    }

    /**
     * 复制链接
     */
    public void copyLink(String url) {
        ViewsUtils.copyToClipboard(mContext, url);
    }

    /**
     * 分享个人主页
     */
    public void shareHomePage(String type) {
        UserBean u = CommonAppConfig.getInstance().getUserBean();
        ShareData data = new ShareData();
        data.setTitle(getString(R.string.slogen));
        // The description embeds the current user's nickname, and the avatar thumbnail becomes the
        // share image.
        data.setDes("您的好友" + u.getUserNiceName() + "邀请你一起观看体育赛事");
        data.setImgUrl(u.getAvatarThumb());
        String agentCode = invitePageBean == null ? "" : invitePageBean.getAgentCode();
        // Uses the same link form as copyLink, so the copied and shared URLs match.
        data.setWebUrl(HtmlConfig.SHARE_INVITE_URL + agentCode);
        // The type string from the dialog selects the share target.
        mMobShareUtil.execute(type, data, null);
    }

    private void backClick() {
        finish();
    }

    private void initViews() {
        if (NotchScreenManagerUtil.getInstance().ismHasNotch()){
            ViewsUtils.setTopMargin(findViewById(R.id.frame_title_container), NotchScreenManagerUtil.getInstance().getmRect().bottom);
        }else {
            ViewsUtils.setTopDPMargin(findViewById(R.id.frame_title_container), 24);
        }
        titleView = (TextView) findViewById(R.id.titleView);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_invite_code = (TextView) findViewById(R.id.tv_invite_code);
        tv_total_invite_num = (TextView) findViewById(R.id.tv_total_invite_num);
        tv_invite_reward_num = (TextView) findViewById(R.id.tv_invite_reward_num);
        banner = (Banner) findViewById(R.id.banner);
        findViewById(R.id.tv_invite_rightnow).setOnClickListener(this);
        findViewById(R.id.rl_invite_detail).setOnClickListener(this);
        tv_title_right.setOnClickListener(this);

        titleView.setText(getString(R.string.my_invite));
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText(getString(R.string.invite_rule));

        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the getAgent request by its tag, so its callback does not touch this activity's
        // views after it closes.
        MainHttpUtil.cancel("Agent.agent");
    }
}
