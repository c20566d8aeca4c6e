/*
 * Base class for main-home child views whose watchLive records the umeng_012 analytics event, then
 * hands the live, key and position to the hosting MainActivity.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.view.ViewGroup;

import com.pelbelia.common.utils.UmengSDKUtils;
import com.pelbelia.live.bean.LiveBean;
import com.pelbelia.main.activity.MainActivity;

public abstract class AbsMainHomeChildViewHolder extends AbsMainViewHolder {
    public AbsMainHomeChildViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }
    /**
     * mContext must be a MainActivity, or the cast throws.
     */
    public void watchLive(LiveBean liveBean,String key,int position){
        UmengSDKUtils.onEvent("umeng_012");
        ((MainActivity)mContext).watchLive(liveBean,key,position);
    }

}
