/*
 * Robolectric checks of simple screens. ShopGoodsActivity must show its title.
 * ThreeDistributActivity.forward is called with a title and a url, and the test opens whatever it
 * started. The title given to forward must show there, and must stay even after setTitle is
 * called.
 */
package com.pelbelia.main.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.pelbelia.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlainScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts what forward started. */
    private Activity started() throws ClassNotFoundException {
        // The intent is taken off the queue, and the class named in it is built with that intent,
        // so the screen gets the caller's extras.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void screensShowTheirTitleAndWhatTheCallerGave() throws Exception {
        Activity goods = Robolectric.buildActivity(ShopGoodsActivity.class).setup().get();
        assertEquals("商品", shown(goods, R.id.titleView));

        ThreeDistributActivity.forward(goods, "三级分销", "http://127.0.0.1/h5/distribut");
        Activity page = started();
        assertEquals("三级分销", shown(page, R.id.titleView));
        ((ThreeDistributActivity) page).setTitle("页面标题");
        // The title view must keep the title given to forward even after setTitle.
        assertEquals("三级分销", shown(page, R.id.titleView));
    }
}
