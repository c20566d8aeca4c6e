/*
 * Shows an anchor's profile card. init binds the widgets from view_anchor_info, and loadData then
 * requests the user home record for the uid passed to the constructor. The callback parses the
 * first reply entry into a SearchUserBean and fills the name, signature, level text and badges,
 * sex icon, fan count, popularity, progress bar and live tag. Tapping the avatar logs an analytics
 * event and opens that uid's home page. init must run before the reply arrives, because the
 * callback writes straight into the fields it binds.
 */
package com.pelbelia.live.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.bean.LevelBean;
import com.pelbelia.common.custom.BarPercentView;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.CommonIconUtil;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.StringUtil;
import com.pelbelia.common.utils.UmengSDKUtils;
import com.pelbelia.live.R;
import com.pelbelia.live.bean.SearchUserBean;
import com.pelbelia.live.http.LiveHttpUtil;

public class AnchorInfoViewHolder extends AbsLivePageViewHolder implements View.OnClickListener {

    RoundedImageView avatar;
    ImageView sex;
    ImageView img_level;
    ImageView img_anchor_level;
    TextView tv_name;
    TextView tv_tips;
    TextView tv_anchor_level;
    TextView tv_concerned_num;//关注数量
    TextView tv_renqi_num;//人气
    TextView tv_live_type;//直播标签
    BarPercentView barPercentView;
    /**
     * Set once in the constructor and used both as the request key in loadData and as the target
     * of the avatar route.
     */
    private String mLiveUid;
    /**
     * Replaced by every successful reply that carries at least one entry.
     */
    private SearchUserBean mUserBean;

    public AnchorInfoViewHolder(Context context, ViewGroup parentView, String liveuid) {
        super(context, parentView);
        mLiveUid = liveuid;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_anchor_info;
    }


    @Override
    public void init() {
        avatar = (RoundedImageView) findViewById(R.id.avatar);
        sex = (ImageView) findViewById(R.id.sex);
        img_level = (ImageView) findViewById(R.id.img_level);
        img_anchor_level = (ImageView) findViewById(R.id.img_anchor_level);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_anchor_level = (TextView) findViewById(R.id.tv_anchor_level);
        tv_concerned_num = (TextView) findViewById(R.id.tv_concerned_num);
        tv_renqi_num = (TextView) findViewById(R.id.tv_renqi_num);
        tv_live_type = (TextView) findViewById(R.id.tv_live_type);
        barPercentView = (BarPercentView) findViewById(R.id.bar_percent);
        // Only the avatar gets this listener, so onClick sees clicks from no other view.
        avatar.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The request is asynchronous, and all view updates happen inside the callback.
        LiveHttpUtil.getUserHome(mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Views change only when the code is 0 and info has an entry, so a failed or empty
                // reply leaves the card as it was.
                if (code == 0) {
                    if (info.length > 0) {

                        JSONObject obj = JSON.parseObject(info[0]);
                        SearchUserBean bean = JSON.toJavaObject(obj, SearchUserBean.class);
                        mUserBean = bean;
                        ImgLoader.displayAvatar(mContext, bean.getAvatarThumb(), avatar);
                        tv_name.setText(bean.getUserNiceName());
                        tv_tips.setText(bean.getSignature());
                        // For example, level 12 gives "TA的等级：LV12".
                        tv_anchor_level.setText("TA的等级：LV" + bean.getLevel());
                        CommonAppConfig mAppConfig = CommonAppConfig.getInstance();
                        // The user level and the anchor level are looked up separately in the app
                        // config, each by its own value, and each lookup supplies a badge image.
                        LevelBean levelBean = mAppConfig.getLevel(bean.getLevel());
                        ImgLoader.display(mContext, levelBean.getThumb(), img_level);
                        LevelBean anchorLevelBean = mAppConfig.getAnchorLevel(bean.getLevelAnchor());
                        ImgLoader.display(mContext, anchorLevelBean.getThumb(), img_anchor_level);
                        sex.setImageResource(CommonIconUtil.getSexIcon(bean.getSex()));
                        // String concatenation turns the fan count into text before it is shown.
                        tv_concerned_num.setText(bean.getFans() + "");
                        barPercentView.setPercentage(bean.getNext_anchor_level_progress());
                        tv_renqi_num.setText(StringUtil.transferRenQiFormat(bean.getHot_val()) + "");
                        // A null or empty class list shows "-" instead of a blank tag.
                        if(TextUtils.isEmpty(bean.getClass_list())) {
                            tv_live_type.setText("-");
                        }else {
                            tv_live_type.setText(bean.getClass_list());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.avatar) {
            // The event is logged before navigating, so it is recorded even if the home page fails
            // to open.
            UmengSDKUtils.onEvent("umeng_023");
            RouteUtil.forwardUserHome(mContext, mLiveUid);
        }
    }
}
