package com.pelbelia.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbelia.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogUitlTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> answers = new ArrayList<>();

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void inputStaysOpenUntilTheCallbackClosesItAndConfirmClosesAndAnswers() {
        DialogUitl.showSimpleInputDialog(activity, "请输入邀请码", (dialog, content) -> {
            answers.add(content);
            if (!content.isEmpty()) {
                dialog.dismiss();
            }
        });
        Dialog input = latest();
        assertEquals("请输入邀请码", ((TextView) input.findViewById(R.id.tv_title)).getText().toString());
        input.findViewById(R.id.tv_sure).performClick();
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.et_input)).setText("AB12");
        input.findViewById(R.id.tv_sure).performClick();
        assertFalse(input.isShowing());

        DialogUitl.showSimpleDialog(activity, "确认取消点赞？", (dialog, content) -> answers.add("confirmed"));
        latest().findViewById(R.id.tv_cancel).performClick();
        assertFalse(latest().isShowing());
        DialogUitl.showSimpleDialog(activity, "确认取消点赞？", (dialog, content) -> answers.add("confirmed"));
        latest().findViewById(R.id.tv_sure).performClick();
        assertFalse(latest().isShowing());
        assertEquals(List.of("", "AB12", "confirmed"), answers);
    }

    @Test
    public void stringArrayReportsTheChosenTextAndItsId() {
        DialogUitl.showStringArrayDialog(activity, new Integer[]{R.string.cancel, R.string.confirm},
                (text, tag) -> answers.add(text + tag));
        LinearLayout items = latest().findViewById(R.id.container);
        assertEquals(3, items.getChildCount());
        items.getChildAt(1).performClick();
        assertFalse(latest().isShowing());
        assertEquals(List.of("确定" + R.string.confirm), answers);
    }
}
