/*
 * Starts from the signed-in UserBean's avatar and nickname. A tap on the avatar offers the camera
 * or the album through ProcessImageUtil, and the returned file is uploaded with
 * VideoHttpUtil.upload. The uploaded address is kept in mAvatarUrl and shown at once. It reaches
 * the server only when save() sends it with the nickname through MainHttpUtil.updateFields, and
 * the screen closes only on a zero code.
 */
package com.pelbelia.main.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.ImageResultCallback;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.ProcessImageUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.video.http.VideoHttpUtil;

import java.io.File;

/**
 * Edits the nickname and the avatar (the avatar task leads here): the picked photo is uploaded as
 * the authentication photos are, and saving sends both to the server.
 */
public class EditProfileActivity extends AbsActivity {
    private ImageView mAvatar;
    private EditText mName;
    /**
     * Created in main() with this activity and reused for each pick; its result callback drives
     * upload().
     */
    private ProcessImageUtil mImageUtil;
    /** The uploaded avatar's address; null while no new one is picked. */
    private String mAvatarUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.mine_edit_profile));
        mAvatar = findViewById(R.id.avatar);
        mName = findViewById(R.id.edit_name);
        UserBean u = CommonAppConfig.getInstance().getUserBean();
        ImgLoader.displayAvatar(mContext, u.getAvatar(), mAvatar);
        mName.setText(u.getUserNiceName());
        mImageUtil = new ProcessImageUtil(this);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {
            }

            @Override
            public void onSuccess(File file) {
                // Each successful pick starts an upload right away, before any save.
                upload(file);
            }

            @Override
            public void onFailure() {
            }
        });
        // The dialog's tag is the chosen string id: the camera string opens the camera, and
        // anything else opens the album.
        mAvatar.setOnClickListener(v -> DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.camera, R.string.alumb},
                (text, tag) -> {
                    if (tag == R.string.camera) {
                        mImageUtil.getImageByCamera();
                    } else {
                        mImageUtil.getImageByAlumb();
                    }
                }));
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    private void upload(File file) {
        // The object key is avatar/, the user's uid and the file's own name, e.g. uid 1001 and
        // a.jpg give avatar/1001/a.jpg.
        VideoHttpUtil.upload(file, "avatar/" + CommonAppConfig.getInstance().getUid() + "/" + file.getName(), url -> {
            // A later upload overwrites the address, so save() sends the most recent picture.
            mAvatarUrl = url;
            ImgLoader.displayAvatar(mContext, url, mAvatar);
        });
    }

    private void save() {
        String name = ViewsUtils.getEditextContent(mName);
        // An empty nickname stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(getString(R.string.mine_input_nickname));
            return;
        }
        MainHttpUtil.updateFields(name, mAvatarUrl, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The server's message is shown for every answer, success or not; only code 0
                // closes the screen.
                ToastUtil.show(msg);
                if (code == 0) {
                    finish();
                }
            }
        });
    }
}
