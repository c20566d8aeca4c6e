/*
 * Shows the user's verification state. loadData asks the server for a status code, and
 * changeAuthStatus turns that code into a page title and a matching view holder placed inside the
 * container. The activity passes itself as the status listener to the not-applied and failed
 * holders, so authStatusChange runs any status it receives through the same switch. initViews must
 * run before the first status arrives, because it sets the container the holders attach to.
 */
package com.pelbelia.main.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.IAuthStatusListener;
import com.pelbelia.common.utils.NotchScreenManagerUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.common.views.AbsViewHolder;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.main.views.AuthFailedViewHolder;
import com.pelbelia.main.views.AuthSuccessViewHolder;
import com.pelbelia.main.views.AuthingViewHolder;
import com.pelbelia.main.views.NotAuthViewHolder;

public class MyAuthActivtiy extends AbsActivity implements IAuthStatusListener {
    /**
     * Parent for the holder's view; holds at most one holder at a time and is set only in
     * initViews.
     */
    private FrameLayout container;
    /**
     * Holder now on screen; null before the first status arrives and after onDestroy.
     */
    private AbsViewHolder currentViewHolder;

    @Override
    protected void main() {
        super.main();
        initViews();
        loadData();
    }

    private void loadData() {
        MainHttpUtil.authStatus(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only a result with code 0 and a non-empty info array is parsed; any other result
                // shows the server message instead.
                if (code == 0 && info != null && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    if (obj != null) {
                        // fastjson's getIntValue gives 0 for a missing key, so a reply without
                        // "status" shows the under-review page.
                        changeAuthStatus(obj.getIntValue("status"));
                    } else {
                        ToastUtil.show(msg);
                    }
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    @Override
    public void authStatusChange(int status) {
        changeAuthStatus(status);
    }

    /**
     * Maps -1 to not applied, 0 to under review and 1 to passed; any other value, such as 2 or 7,
     * falls to the failed page.
     */
    private void changeAuthStatus(int status/*-1：未填认证资料  0：审核中 1：认证通过 2：不通过*/) {
        // Removes the old holder first, so repeated status changes swap the page instead of
        // stacking views in the container.
        if (currentViewHolder != null) {
            currentViewHolder.removeFromParent();
            currentViewHolder = null;
        }
        if (-1 == status) {
            //未填认证资料
            setTitle(getString(R.string.apply_auth));
            currentViewHolder = new NotAuthViewHolder(mContext, container, this);
        } else if (1 == status) {
            //通过
            setTitle(getString(R.string.auth_success));
            currentViewHolder = new AuthSuccessViewHolder(mContext, container);
        } else if (0 == status) {
            //审核中
            setTitle(getString(R.string.authing));
            currentViewHolder = new AuthingViewHolder(mContext, container);
        } else {
            //未通过
            setTitle(getString(R.string.auth_fail));
            currentViewHolder = new AuthFailedViewHolder(mContext, container, this);
        }
        // The holder is attached to the container before it subscribes to the activity lifecycle.
        currentViewHolder.addToParent();
        currentViewHolder.subscribeActivityLifeCycle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_auth;
    }

    private void initViews() {
        setTitle(getString(R.string.my_auth));
        // On notched screens the title bar moves down by the bottom of the notch rectangle;
        // otherwise it gets a fixed 24dp top margin.
        if (NotchScreenManagerUtil.getInstance().ismHasNotch()){
            ViewsUtils.setTopMargin(findViewById(R.id.frame_title_container), NotchScreenManagerUtil.getInstance().getmRect().bottom);
        }else {
            ViewsUtils.setTopDPMargin(findViewById(R.id.frame_title_container), 24);
        }
        container = (FrameLayout) findViewById(R.id.container);
        TextView titleView = (TextView) findViewById(R.id.titleView);
        ImageView back = (ImageView) findViewById(R.id.btn_back);
        back.setImageResource(R.mipmap.icon_back);
        // SRC_IN tints the back icon solid black while keeping its shape.
        back.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        titleView.setTextColor(ContextCompat.getColor(this, R.color.black_3d3d3d));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the holder's view when the activity is destroyed.
        if (currentViewHolder != null) {
            currentViewHolder.removeFromParent();
            currentViewHolder = null;
        }
    }
}
