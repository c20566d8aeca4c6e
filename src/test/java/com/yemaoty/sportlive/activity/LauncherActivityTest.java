/*
 * Checks the launcher's privacy consent on Robolectric. A first start shows
 * PrivacyAgreementDialog; agreeing grants MobSDK's policy, finishes the launcher and starts
 * MainActivity2, and a later start in the same test finishes without asking again. Refusing closes
 * the launcher without granting the policy and without a toast. start and click run the main
 * looper after each step, so posted work is done before the assertions.
 */
package com.yemaoty.sportlive.activity;

import android.app.Dialog;
import android.os.Looper;

import com.mob.MobSDK;
import com.pelbelia.common.R;
import com.pelbelia.common.dialog.PrivacyAgreementDialog;
import com.pelbelia.main.anewthing.MainActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    private LauncherActivity start() {
        ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
        // Runs what the launcher posted during setup, so the dialog, when there is one, is already
        // showing on return.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void consentGoesToTheMainRouteAndIsRemembered() {
        LauncherActivity first = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyAgreementDialog);
        assertTrue(dialog.isShowing());
        click(dialog, R.id.tv_sure);
        assertFalse(dialog.isShowing());
        assertTrue(MobSDK.isPolicyGranted());
        assertTrue(first.isFinishing());
        assertEquals(MainActivity2.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // Clearing ShadowDialog's record lets the null check below show that the second start
        // opened no dialog.
        ShadowDialog.reset();
        // Consent given above is remembered, so this start finishes at once.
        LauncherActivity second = start();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(second.isFinishing());
    }

    @Test
    public void refusalCloses() {
        LauncherActivity launcher = start();
        click(ShadowDialog.getLatestDialog(), R.id.tv_cancel);
        assertTrue(launcher.isFinishing());
        assertFalse(MobSDK.isPolicyGranted());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
