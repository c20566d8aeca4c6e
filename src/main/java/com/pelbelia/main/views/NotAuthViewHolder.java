/*
 * Runs a real-name identity check form with three text fields and front, back and hand-held ID
 * photos. Tapping a photo records which slot is being filled and opens a camera-or-album chooser.
 * The picked file passes through getToken, which fetches a Qiniu upload token once and caches it,
 * to uploadImageFile, which uploads the file and stores the resulting URL for that slot. Submit
 * checks that every field and URL is filled before calling the server, then reports status 0 to
 * the listener. Uploads need mConfigBean, which arrives asynchronously from the config request
 * made in init.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.bean.ConfigBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.common.interfaces.IAuthStatusListener;
import com.pelbelia.common.interfaces.ImageResultCallback;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.ProcessImageUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.common.views.AbsViewHolder;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.video.http.VideoHttpUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class NotAuthViewHolder extends AbsViewHolder implements View.OnClickListener {
    private EditText edit_real_name;
    private EditText edit_phone;
    private EditText edit_identify;
    private ImageView img_front_view;
    private ImageView img_back_view;
    private ImageView img_handset_view;
    private TextView btn_submit;
    private ConfigBean mConfigBean;
    private ImageView img_example;
    private ProcessImageUtil mImageUtil;
    /**
     * Which photo slot the next picked image fills; the upload handler treats any value other than
     * 2 or 3 as the front slot.
     */
    private int selected = 1;//1-正面；2-反面；3-手持
    /**
     * The three URLs stay null until their upload succeeds, and addAuth refuses to submit while
     * any of them is empty.
     */
    private String frontUrl;
    private String backUrl;
    private String handsetUrl;
    private UploadManager mUploadManager;
    private IAuthStatusListener iAuthStatusListener;
    /**
     * Set after the first successful fetch and reused for every later upload made by this holder.
     */
    private String token;

    public NotAuthViewHolder(Context context, ViewGroup parentView, IAuthStatusListener authStatusListener) {
        super(context, parentView,authStatusListener);
    }

    /**
     * Takes the listener from the first argument when it is an IAuthStatusListener; otherwise
     * iAuthStatusListener stays null and a successful submit notifies no one.
     */
    @Override
    protected void processArguments(Object... args) {
        super.processArguments(args);
        if(args != null && args[0] != null && args[0] instanceof IAuthStatusListener){
            iAuthStatusListener = (IAuthStatusListener)args[0];
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_not_auth;
    }

    @Override
    public void init() {
        edit_real_name = (EditText)findViewById(R.id.edit_real_name);
        edit_phone = (EditText)findViewById(R.id.edit_phone);
        edit_identify = (EditText)findViewById(R.id.edit_identify);
        img_front_view = (ImageView)findViewById(R.id.img_front_view);
        img_back_view = (ImageView)findViewById(R.id.img_back_view);
        img_handset_view = (ImageView)findViewById(R.id.img_handset_view);
        img_example = (ImageView)findViewById(R.id.img_example);
        btn_submit = (TextView)findViewById(R.id.btn_submit);

        img_front_view.setOnClickListener(this);
        img_back_view.setOnClickListener(this);
        img_handset_view.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        // The cast requires mContext to be a FragmentActivity, and with cropping off the picked
        // file is uploaded as it is.
        mImageUtil = new ProcessImageUtil((FragmentActivity) mContext);
        mImageUtil.setmNeedCrop(false);

        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {

            }

            @Override
            public void onSuccess(File file) {
                // Only a non-null file goes on to upload; a failure or an empty result leaves
                // every slot unchanged.
                if(file != null) {
                    L.e("===file:"+file.length());
                    getToken(file);
                }
            }

            @Override
            public void onFailure() {

            }
        });
        ImgLoader.display(mContext, CommonAppConfig.HOST+"/public/appapi/auth/images/handle_tip.png", img_example);

        // The config arrives through a callback, and until it does uploadImageFile stops with a
        // toast instead of uploading.
        CommonAppConfig.getInstance().getConfig(new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean bean) {
                mConfigBean = bean;
            }
        });

    }

    /**
     * Fetches a token only while none is cached, so the first upload costs an extra request and
     * later ones go straight to uploadImageFile.
     */
    private void getToken(File file){
        L.e("=== start getToken");
        if(TextUtils.isEmpty(token)) {
            VideoHttpUtil.getQiNiuToken(new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // The token is read from the "token" field of the JSON object in info[0]; a
                    // non-zero code, empty info or blank token shows the error toast and nothing
                    // is uploaded.
                    if(code == 0 && info != null && info.length > 0){
                        String token = JSON.parseObject(info[0]).getString("token");
                        if(TextUtils.isEmpty(token)){
                            ToastUtil.show("七牛云上传错误！");
                        }else{
                            NotAuthViewHolder.this.token = token;
                            uploadImageFile(token, file);
                        }
                    }else{
                        ToastUtil.show("七牛云上传错误！");
                    }

                }
            });
        }else{
            uploadImageFile(token, file);
        }
    }

    /**
     * Uploads one file and, on success, stores and shows its public URL in the slot that was
     * selected when the upload began.
     */
    private void uploadImageFile(String token, File file) {
        L.e("-------上传的token------>"+token);
        if (mConfigBean == null) {
            ToastUtil.show("上传错误,请推出App重试！");
            return;
        }

        if (mUploadManager == null) {
            // Created lazily on the first upload, so it is fetched again if onDestroy has cleared
            // it.
            mUploadManager = VideoHttpUtil.getUploadManager();
        }
        // The slot is taken now, so a picture lands where it was chosen even if another is picked
        // before its upload ends.
        final int slot = selected;
        // The storage key is "auth/", the user id, "/" and the file name; for example uid 42 and
        // photo.jpg give auth/42/photo.jpg, so a second file with the same name maps to the same
        // key.
        mUploadManager.put(file, "auth/" + CommonAppConfig.getInstance().getUid() + "/" + file.getName(), token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
               if(info != null) L.e("info:", info.toString());
                if (info.isOK()) {
                    L.e("response:", response.toString());
                    try {
                        String image;
                        String keyPath = response.getString("key");
                        // The public URL is the configured video host followed by the key that the
                        // storage service returned, not the key sent up.
                        image = mConfigBean.getVideoQiNiuHost() + keyPath;
                        if(slot == 3){
                            handsetUrl = image;
                            ImgLoader.display(mContext, image, img_handset_view);
                        }else if(slot == 2){
                            backUrl = image;
                            ImgLoader.display(mContext, image, img_back_view);
                        }else{
                            frontUrl = image;
                            ImgLoader.display(mContext, image, img_front_view);
                        }
                    } catch (JSONException e) {
                        // A response without a "key" field is only logged, and the slot keeps its
                        // earlier URL.
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show("七牛云上传错误！");
                }
            }
        }, null);

    }

    /**
     * Validates the form and sends it; nothing is sent unless all six values are present.
     */
    private void addAuth(){
        String name = ViewsUtils.getEditextContent(edit_real_name);
        String phone = ViewsUtils.getEditextContent(edit_phone);
        String identify = ViewsUtils.getEditextContent(edit_identify);

        // Checks run in screen order, and the first empty value shows its own prompt and stops, so
        // the user sees one message at a time.
        if(TextUtils.isEmpty(name)){
            ToastUtil.show(mContext.getString(R.string.input_real_name));
            return;
        }

        if(TextUtils.isEmpty(phone)){
            ToastUtil.show(mContext.getString(R.string.input_phone_num));
            return;
        }
        if(TextUtils.isEmpty(identify)){
            ToastUtil.show(mContext.getString(R.string.input_identify));
            return;
        }
        if(TextUtils.isEmpty(frontUrl)){
            ToastUtil.show(mContext.getString(R.string.input_front_view_tips));
            return;
        }
        if(TextUtils.isEmpty(backUrl)){
            ToastUtil.show(mContext.getString(R.string.input_back_view_tips));
            return;
        }
        if(TextUtils.isEmpty(handsetUrl)){
            ToastUtil.show(mContext.getString(R.string.input_handset_view_tips));
            return;
        }

        // Sends the text fields together with the three uploaded URLs, not the image files
        // themselves.
        MainHttpUtil.addAuth(name, phone, identify, frontUrl, backUrl, handsetUrl, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 counts as success; any other code shows the server's message and
                // leaves the form as filled.
                if(code == 0){
                    ToastUtil.show(mContext.getString(R.string.submit_auth_data_sucesss));
                    if(iAuthStatusListener != null){
                        // Status 0 tells the listener that the data was submitted.
                        iAuthStatusListener.authStatusChange(0);
                    }
                }else{
                    ToastUtil.show(msg);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // The photo branches set selected before opening the chooser, so the later upload knows
        // which slot it fills.
        int id = view.getId();
        if (id == R.id.img_front_view) {
            selected = 1;
            selectPicture();
        } else if (id == R.id.img_back_view) {
            selected = 2;
            selectPicture();
        } else if (id == R.id.img_handset_view) {
            selected = 3;
            selectPicture();
        } else if (id == R.id.btn_submit) {
            addAuth();
        }
    }

    private void selectPicture(){
        // The dialog lists two string resource ids and returns the chosen id as the tag; any
        // choice other than the camera opens the album.
        DialogUitl.showStringArrayDialog(mContext, new Integer[]{com.pelbelia.live.R.string.camera, com.pelbelia.live.R.string.alumb},
                new DialogUitl.StringArrayDialogCallback() {
                    @Override
                    public void onItemClick(String text, int tag) {
                        if (tag == com.pelbelia.live.R.string.camera) {
                            mImageUtil.getImageByCamera();

                        } else {
                            mImageUtil.getImageByAlumb();
                        }
                    }
                });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the manager reference; an upload started after this would make uploadImageFile
        // fetch a new one.
        if (mUploadManager != null) {
            mUploadManager = null;
        }
    }
}
