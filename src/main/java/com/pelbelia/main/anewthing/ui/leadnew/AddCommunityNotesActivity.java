/*
 * Lets the user write a community post: pick one of four categories with radio buttons, enter a
 * title and body, optionally choose images with a picker, and publish. Picked image paths are
 * stored by onActivityResult and read later by submit, so images count only if the picker returned
 * before the publish tap. On submit, selected images are uploaded through BosClientUtils first,
 * and the returned URLs are joined with commas and passed to MainHttpUtil.addCircle. A shared
 * loading dialog is shown at submit and hidden by dismissDialog on the upload-failure,
 * empty-upload and request-completion paths. onDestroy releases the image helper and cancels the
 * addCircle request.
 */
package com.pelbelia.main.anewthing.ui.leadnew;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.baidubos.BosClientUtils;
import com.w4lle.library.NineGridlayout;
import com.pelbelia.common.adapter.NineImageAdapter;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.ImageResultCallback;
import com.pelbelia.common.utils.ClickUtil;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.GlideImagePickerLoader;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.NotchScreenManagerUtil;
import com.pelbelia.common.utils.ProcessImageUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.main.R;
import com.pelbelia.main.anewthing.base.BaseActivity;
import com.pelbelia.main.http.MainHttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddCommunityNotesActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private TextView tv_title_right;
    private RadioGroup rdg_type;
    private EditText edit_title;
    private EditText edit_content;
    private ImageView img_add;
    private NineGridlayout iv_ngrid_layout;
    /**
     * Category sent with the post; it stays football until onCheckedChanged sees one of the four
     * known radio IDs.
     */
    private int type = CommunityTypeListActivity.TYPE_FOOTERBALL;
    private Dialog mLoadingDialog;
    private ProcessImageUtil mImageUtil;
    /**
     * Paths from the image picker; null until a picker result arrives, then replaced as a whole by
     * each later OK result.
     */
    ArrayList<String> mImagePaths;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, AddCommunityNotesActivity.class));
    }
    @Override
    protected int initLayout() {
        return R.layout.activity_community_notes_add;
    }

    @Override
    protected void initData() {
        // One dialog is created here and reused by every submit; submit shows it and dismissDialog
        // hides it.
        mLoadingDialog = DialogUitl.loadingDialog(this, "发布中...");
        mImageUtil = new ProcessImageUtil(this);
        // All callbacks are empty; the helper is used here only for its permission request before
        // opening the picker.
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void onSuccess(File file) {
            }
            @Override
            public void beforeCamera() {
            }
            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    protected void initView() {
        // With a notch, the title bar's top margin is the cutout rect's bottom edge; otherwise it
        // is a fixed 24dp.
        if (NotchScreenManagerUtil.getInstance().ismHasNotch()) {
            ViewsUtils.setTopMargin(findViewById(R.id.frame_title_container), NotchScreenManagerUtil.getInstance().getmRect().bottom);
        } else {
            ViewsUtils.setTopDPMargin(findViewById(R.id.frame_title_container), 24);
        }

        setTitle("发布帖子");
        tv_title_right = findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("发布");

        iv_ngrid_layout = findViewById(R.id.iv_ngrid_layout);

        img_add = findViewById(R.id.img_add);
        edit_title = findViewById(R.id.edit_title);
        edit_content = findViewById(R.id.edit_content);
        rdg_type = findViewById(R.id.rdg_type);

        img_add.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        rdg_type.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped whenever ClickUtil.canClick returns false.
        if (!ClickUtil.canClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.img_add) {
            // release sets mImageUtil to null, so a tap after onDestroy does nothing.
            if (mImageUtil == null) {
                return;
            }
            // The picker opens only from the runnable passed with the storage permissions; its
            // result comes back in onActivityResult under GlideImagePickerLoader.REQUEST_CODE.
            mImageUtil.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new Runnable() {
                @Override
                public void run() {

                    GlideImagePickerLoader.defaultImagePicker(AddCommunityNotesActivity.this, "请选择帖子图片");
                }
            });
        } else if (i == R.id.tv_title_right) {
            submit();
        }
    }

    /**
     * Any other checkedId leaves type unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rdb_football) {
            type = CommunityTypeListActivity.TYPE_FOOTERBALL;
        } else if (checkedId == R.id.rdb_basketball) {
            type = CommunityTypeListActivity.TYPE_BASKETBALL;
        } else if (checkedId == R.id.rdb_game_match) {
            type = CommunityTypeListActivity.TYPE_GAME_MATCH;
        } else if (checkedId == R.id.rdb_finance) {
            type = CommunityTypeListActivity.TYPE_FINANCE;
        }
    }

    /**
     * Title is checked before content; either one empty shows a toast and returns before the
     * dialog is shown or anything is sent.
     */
    private void submit() {
        final String title = ViewsUtils.getEditextContent(edit_title);
        String content = ViewsUtils.getEditextContent(edit_content);
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入正文");
            return;
        }
        // The isShowing check keeps show from being called on a dialog that is already up.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        // Declared final so the anonymous upload callback can append to it.
        final StringBuffer sb = new StringBuffer();
        if (mImagePaths != null && mImagePaths.size() > 0) {
            L.e("----start upload:");
            BosClientUtils.upload(mImagePaths, new BosClientUtils.IUploadCallback() {
                @Override
                public void onSuccess(List<String> list) {
                    L.e("----upload onSuccess:");
                    // Each URL after the first is preceded by a comma: URLs a, b, c become
                    // "a,b,c". A null or empty URL list hides the dialog without posting and
                    // without any message.
                    if (list != null && list.size() > 0) {
                        for(int i=0;i<list.size();i++){
                            String url = list.get(i);
                            L.e("----upload onSuccess.url:"+url);
                            if(i != 0){
                                sb.append(",");
                            }
                            sb.append(url);
                        }
                        addCircle(title,content,type,sb.toString());
                    }else{
                        dismissDialog();
                    }
                }
                @Override
                public void onFailed(String failMsg) {
                    L.e("----upload onfailed:"+failMsg);
                    ToastUtil.show(failMsg);
                    dismissDialog();
                }
            });
        }else{
            // Without images, null is sent as the image argument.
            addCircle(title,content,type,null);
        }
    }

    /**
     * Sends the post; on a server reply the dialog is hidden and the server message toasted, and
     * only code 0 closes the screen, so on other codes the typed fields stay for another try.
     */
    private void addCircle(String title,String content,int type, String image) {
        L.e("----start addCircle:");
        MainHttpUtil.addCircle(title, content,type, image,  new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                dismissDialog();
                ToastUtil.show(msg);
                if(code == 0){
                    finish();
                }
            }
            @Override
            public void onError() {
                super.onError();
                dismissDialog();
            }});
    }

    /**
     * Dismisses only when showing, so every completion path can call it without knowing the
     * dialog's state.
     */
    private void dismissDialog(){
        if(mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results from the picker are handled; a cancel keeps the previous mImagePaths and
        // grid as they were.
        if (requestCode == GlideImagePickerLoader.REQUEST_CODE &&
                resultCode == Activity.RESULT_OK) {//从相册中获取照片录像则调用此回调
            mImagePaths = data.getStringArrayListExtra("selectItems");
            // A non-empty selection swaps the add button for the image grid; an empty one restores
            // the add button, and since mImagePaths now holds that empty or null value, submit
            // posts without images.
            if(mImagePaths != null && mImagePaths.size() > 0){
                iv_ngrid_layout.setVisibility(View.VISIBLE);
                img_add.setVisibility(View.GONE);
                NineImageAdapter adapter = new NineImageAdapter(mContext, mImagePaths);
                iv_ngrid_layout.setAdapter(adapter);
            }else{
                iv_ngrid_layout.setVisibility(View.GONE);
                img_add.setVisibility(View.VISIBLE);
                ToastUtil.show("没有选择图片！");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
    }

    /**
     * Cancels the request under the "addCircle" name, and nulling mImageUtil makes onClick's null
     * check skip image picking.
     */
    private void release() {
        if (mImageUtil != null) {
            mImageUtil.release();
        }
        MainHttpUtil.cancel("addCircle");
        mImageUtil = null;
    }
}
