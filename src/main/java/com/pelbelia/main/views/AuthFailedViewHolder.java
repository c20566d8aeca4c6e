/*
 * Shows the failed-verification state: the view_auth_failed layout with a failure icon and a
 * two-color tip, where a tap on the tip reports status -1 to an IAuthStatusListener. The listener
 * given to the constructor is forwarded to the base class and reaches the field only through
 * processArguments, so clicks do nothing if it arrives null or is of another type.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.interfaces.IAuthStatusListener;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.common.views.AbsViewHolder;
import com.pelbelia.main.R;

public class AuthFailedViewHolder extends AbsViewHolder implements View.OnClickListener {

    private IAuthStatusListener iAuthStatusListener;
    private TextView tv_auth_tips;
    private ImageView img_status;

    public AuthFailedViewHolder(Context context, ViewGroup parentView, IAuthStatusListener iAuthStatusListener) {
        // The field is not set here; see processArguments.
        super(context, parentView, iAuthStatusListener);
    }


    @Override
    protected void processArguments(Object... args) {
        super.processArguments(args);
        // Only the first argument is read, and it is kept only when it implements
        // IAuthStatusListener.
        if (args != null && args[0] != null ){
            if (args[0] instanceof IAuthStatusListener)
            this.iAuthStatusListener = (IAuthStatusListener) args[0];
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_auth_tips) {
            if (iAuthStatusListener != null){
                iAuthStatusListener.authStatusChange(-1);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_auth_failed;
    }

    @Override
    public void init() {
        tv_auth_tips = (TextView) findViewById(R.id.tv_auth_tips);
        tv_auth_tips.setOnClickListener(this);
        img_status = (ImageView) findViewById(R.id.img_status);
        String tips = mContext.getString(R.string.auth_failed_tips);
        ImgLoader.display(mContext, R.mipmap.ic_failed, img_status);
        // The tip text is split between black and pk_red by the shared helper.
        ViewsUtils.setTextViewTwoColor(tv_auth_tips, tips,
                ContextCompat.getColor(mContext, R.color.black_3d3d3d),
                ContextCompat.getColor(mContext, R.color.pk_red), 9);
    }
}
