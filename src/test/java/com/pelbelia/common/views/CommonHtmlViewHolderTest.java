package com.pelbelia.common.views;

import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonHtmlViewHolderTest {

    @Test
    public void tabPageLoadsWhenShownAndFollowsTheActivity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        FrameLayout page = new FrameLayout(controller.get());
        AbsCommonViewHolder holder = new CommonHtmlViewHolder(controller.get(), page, "http://127.0.0.1/community");
        holder.addToParent();
        holder.subscribeActivityLifeCycle();
        assertEquals(1, page.getChildCount());
        ShadowWebView web = shadowOf((android.webkit.WebView) ((WebView) page.getChildAt(0)).getView());
        assertEquals(null, web.getLastLoadedUrl());
        holder.loadData();
        assertEquals("http://127.0.0.1/community", web.getLastLoadedUrl());

        controller.pause().stop().destroy();
        assertTrue(web.wasOnPauseCalled());
        assertTrue(web.wasDestroyCalled());
        holder.removeFromParent();
        assertEquals(0, page.getChildCount());
    }
}
