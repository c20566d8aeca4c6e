/*
 * Robolectric tests of MyAuthActivtiy, the identity-verification screen. The first test checks
 * that the screen's title follows the status of the user's record in the stub server's auths list.
 * The second checks that the form reports its first missing field in a fixed order. It then
 * uploads three photos through the album chooser and submits the form, after which the record is
 * read back from the server. open() logs in before building, so the screen loads the status for
 * that uid. pick() is public static so other tests can upload photos the same way.
 */
package com.pelbelia.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelbelia.main.R;
import com.yemaoty.sportlive.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import static com.pelbelia.main.Screens.click;
import static com.pelbelia.main.Screens.text;
import static com.pelbelia.main.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAuthActivtiyTest {
    @Rule
    public ServerRule server = new ServerRule();

    private MyAuthActivtiy open(String uid) {
        server.login(uid);
        return Robolectric.buildActivity(MyAuthActivtiy.class).setup().get();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.titleView)).getText().toString();
    }

    private static String submit(View root) {
        // The toasts are reset so the latest toast comes from this click; the result is null if
        // the click shows none.
        ShadowToast.reset();
        click(root.findViewById(R.id.btn_submit));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks this file from the album for the photo slot; waits until it is uploaded and shown there. */
    public static void pick(Activity activity, int slot, File photo) {
        // The old tag is kept because the wait below compares by reference: it ends when a new tag
        // object is set on the slot after the upload.
        Object shown = activity.findViewById(slot).getTag();
        click(activity.findViewById(slot));
        Dialog chooser = ShadowDialog.getLatestDialog();
        click(text(chooser.getWindow().getDecorView(), "从相册选择"));
        ShadowActivity shadow = shadowOf(activity);
        // The album request is taken from the activity's shadow, and the result goes back with
        // that same intent, so the activity matches it to its own request.
        Intent album = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> activity.findViewById(slot).getTag() != shown);
    }

    @Test
    public void statusPicksThePage() {
        MyAuthActivtiy passed = open("1");
        waitFor(() -> "认证成功".equals(title(passed)));
        JSONObject refused = new JSONObject();
        refused.put("uid", "2");
        refused.put("status", 2);
        // A record with status 2 for uid 2 is added before that user opens the screen, and the
        // failed title is expected.
        server.server.data.getJSONArray("auths").add(refused);
        MyAuthActivtiy failed = open("2");
        waitFor(() -> "认证失败".equals(title(failed)));
        // Tapping the tips switches the failed page to the blank form.
        click(failed.findViewById(R.id.tv_auth_tips));
        assertEquals("申请认证", title(failed));
        assertNotNull(failed.findViewById(R.id.edit_real_name));
    }

    @Test
    public void formIsCheckedInOrderThenSentForReview() throws Exception {
        MyAuthActivtiy activity = open("3");
        waitFor(() -> "申请认证".equals(title(activity)));
        View root = activity.getWindow().getDecorView();
        // Each submit stops at the first empty field, so filling one field at a time checks the
        // order: name, phone, ID number, front photo, then handheld photo.
        assertEquals("请输入真实姓名", submit(root));
        ((EditText) root.findViewById(R.id.edit_real_name)).setText("张三");
        assertEquals("请输入手机号码", submit(root));
        ((EditText) root.findViewById(R.id.edit_phone)).setText("13800000003");
        assertEquals("请输入身份证号", submit(root));
        ((EditText) root.findViewById(R.id.edit_identify)).setText("110101199001013333");
        assertEquals("请上传身份证正面照片", submit(root));

        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        pick(activity, R.id.img_front_view, photo);
        pick(activity, R.id.img_back_view, photo);
        assertEquals("请上传手持身份证照片", submit(root));
        pick(activity, R.id.img_handset_view, photo);
        // The result toast is read only after the title changes, since it follows the server's
        // answer.
        submit(root);
        waitFor(() -> "审核中".equals(title(activity)));
        assertEquals("认证资料提交成功", ShadowToast.getTextOfLatestToast());

        JSONObject auth = server.server.find("auths", "uid", "3");
        // Status 0 is the value the test expects for a record under review.
        assertEquals(0, auth.getIntValue("status"));
        assertEquals("张三", auth.getString("real_name"));
        // The stored photo is fetched from the url the server recorded and must match the local
        // file byte for byte.
        HttpURLConnection stored = (HttpURLConnection) new URL(auth.getString("handset_view")).openConnection();
        assertArrayEquals(Files.readAllBytes(photo.toPath()), stored.getInputStream().readAllBytes());
    }
}
