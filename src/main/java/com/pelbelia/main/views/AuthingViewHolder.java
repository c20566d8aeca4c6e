/*
 * Displays the verification-pending state by filling the shared auth status layout with the
 * in-progress tip and icon, without any click handling or listener.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.views.AbsViewHolder;
import com.pelbelia.main.R;

public class AuthingViewHolder extends AbsViewHolder {

    private TextView tv_auth_tips;
    private ImageView img_status;


    public AuthingViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }


    @Override
    protected int getLayoutId() {
        // Same layout as the failed and success holders; only the text and image set in init
        // differ.
        return R.layout.view_auth_failed;
    }

    @Override
    public void init() {
        tv_auth_tips = (TextView) findViewById(R.id.tv_auth_tips);
        img_status = (ImageView) findViewById(R.id.img_status);
        String tips = mContext.getString(R.string.authing_tips);
        tv_auth_tips.setText(tips);
        ImgLoader.display(mContext, R.mipmap.ic_authing, img_status);
    }
}
