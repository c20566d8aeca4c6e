package com.pelbelia.common.dialog;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.TextView;

import com.pelbelia.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AbsDialogFragmentTest {

    public static class Sheet extends AbsDialogFragment {
        @Override
        protected int getLayoutId() {
            return R.layout.dialog_loading;
        }

        @Override
        protected int getDialogStyle() {
            return R.style.dialog;
        }

        @Override
        protected void setWindowAttributes(Window window) {
            mRootView.setTag(window);
        }

        @Override
        protected boolean canCancel() {
            return false;
        }
    }

    @Test
    public void showsItsLayoutAndReportsShowingAndHiding() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final List<String> events = new ArrayList<>();
        Sheet sheet = new Sheet();
        sheet.setLifeCycleListener(new AbsDialogFragment.LifeCycleListener() {
            @Override
            public void onDialogFragmentShow(AbsDialogFragment fragment) {
                events.add("show");
            }

            @Override
            public void onDialogFragmentHide(AbsDialogFragment fragment) {
                events.add("hide");
            }
        });
        sheet.show(activity.getSupportFragmentManager(), "sheet");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sheet.getDialog().isShowing());
        assertTrue(sheet.findViewById(R.id.text) instanceof TextView);
        assertEquals(sheet.getDialog().getWindow(), sheet.mRootView.getTag());
        assertFalse(sheet.isCancelable());

        sheet.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show", "hide"), events);
    }
}
