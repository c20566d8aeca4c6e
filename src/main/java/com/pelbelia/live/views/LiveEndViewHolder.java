/*
 * Fills an end panel from a LiveBean: the avatar through ImgLoader and the nickname as text.
 */
package com.pelbelia.live.views;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.views.AbsViewHolder;
import com.pelbelia.live.R;
import com.pelbelia.live.bean.LiveBean;

/**
 * The panel over an anchor's room once the live has ended, with the way out.
 */
public class LiveEndViewHolder extends AbsViewHolder {
    private ImageView mAvatar;
    private TextView mName;

    public LiveEndViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_end;
    }

    @Override
    public void init() {
        mAvatar = findViewById(R.id.avatar);
        mName = findViewById(R.id.tv_name);
        // Casts the context to Activity, so this holder must be built with an Activity; back then
        // behaves like the system back key.
        findViewById(R.id.btn_back).setOnClickListener(v -> ((Activity) mContext).onBackPressed());
    }

    /**
     * Each call replaces the avatar and name shown.
     */
    public void showData(LiveBean bean, String stream) {
        ImgLoader.displayAvatar(mContext, bean.getAvatarThumb(), mAvatar);
        mName.setText(bean.getUserNiceName());
    }
}
