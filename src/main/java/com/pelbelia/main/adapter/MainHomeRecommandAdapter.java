/*
 * Keeps the old adapter name on top of MainHome2Adapter2 and exposes its banner view and hot-live
 * view under the getHeadView names.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.view.View;

import com.pelbelia.main.anewthing.adapter.MainHome2Adapter2;

/**
 * The old recommended page's grid: the banner header, the hot-match header, then the rooms.
 */
public class MainHomeRecommandAdapter extends MainHome2Adapter2 {

    public MainHomeRecommandAdapter(Context context) {
        super(context);
    }

    public View getHeadView() {
        return getmBannerView();
    }

    public View getHeadView2() {
        return getmHotLiveView();
    }
}
