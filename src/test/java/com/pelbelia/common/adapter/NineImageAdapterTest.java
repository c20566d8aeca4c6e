package com.pelbelia.common.adapter;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.w4lle.library.NineGridlayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NineImageAdapterTest {

    @Test
    public void aPostShowsAtMostNineImagesInRowsOfThreeAndReportsTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> images = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            images.add("/sdcard/DCIM/" + i + ".jpg");
        }
        NineGridlayout grid = new NineGridlayout(activity, null);
        final List<Integer> taps = new ArrayList<>();
        grid.setOnItemClickListerner((view, position) -> taps.add(position));
        grid.setAdapter(new NineImageAdapter(activity, images));
        grid.measure(View.MeasureSpec.makeMeasureSpec(308, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
        assertEquals(9, grid.getChildCount());
        View fifth = grid.getChildAt(4);
        assertEquals(fifth.getWidth(), fifth.getHeight());
        assertEquals(grid.getChildAt(1).getLeft(), fifth.getLeft());
        assertEquals(grid.getChildAt(3).getTop(), fifth.getTop());
        assertEquals(0, grid.getChildAt(3).getLeft());
        assertEquals(308, grid.getMeasuredHeight());
        fifth.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(4), taps);
    }
}
