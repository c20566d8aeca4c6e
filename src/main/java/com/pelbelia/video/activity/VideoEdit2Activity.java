/*
 * Takes a video path from the intent, lets the user pick background music in ChooseMusic2Activity,
 * and publishes the video. Publishing uploads the file under a per-user key, saves the title,
 * uploaded address and music id on the server, then jumps to MyVideoActivity. Music is optional:
 * mMusic stays null until a pick returns, and save then sends null as its id.
 */
package com.pelbelia.video.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.main.activity.MyVideoActivity;
import com.pelbelia.video.R;
import com.pelbelia.video.http.VideoHttpUtil;
import com.pelbelia.video.model.AudioFile;

import java.io.File;

/**
 * 编辑视频：显示要发布的视频，选择背景音乐，填写标题后上传发布，回到我的作品
 */
public class VideoEdit2Activity extends AbsActivity {
    private TextView mContent;
    private EditText mTitle;
    private String mVideoPath;
    /**
     * Null until ChooseMusic2Activity returns a pick; a later pick replaces it.
     */
    private AudioFile mMusic;

    public static void forward(Context context, String videoPath) {
        context.startActivity(new Intent(context, VideoEdit2Activity.class).putExtra("videoPath", videoPath));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_edit;
    }

    @Override
    protected void main() {
        setTitle("编辑视频");
        mVideoPath = getIntent().getStringExtra("videoPath");
        mContent = findViewById(R.id.tv_content);
        mContent.setText("视频：" + mVideoPath);
        mTitle = findViewById(R.id.edit_title);
        // Request code 0 here is the one onActivityResult checks.
        findViewById(R.id.btn_action).setOnClickListener(v -> startActivityForResult(new Intent(this, ChooseMusic2Activity.class), 0));
        findViewById(R.id.btn_publish).setOnClickListener(v -> publish());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the earlier choice and the shown text as they were.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            mMusic = (AudioFile) data.getSerializableExtra("selectedMusicFile");
            // startTime and endTime are only shown, not kept; save sends just the music id.
            mContent.setText("视频：" + mVideoPath + "\n音乐：" + mMusic.getTitle() + " - " + mMusic.getAuthor()
                    + "（" + data.getIntExtra("startTime", 0) + "-" + data.getIntExtra("endTime", 0) + "秒）\n"
                    + mMusic.getLocalPath());
        }
    }

    /** Uploads the file as the other uploads go, then the server stores it as the user's video. */
    private void publish() {
        if (!canClick()) {
            return;
        }
        String title = ViewsUtils.getEditextContent(mTitle);
        // An empty title stops before any upload starts.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show("请输入视频标题");
            return;
        }
        // The key is video/<uid>/<milliseconds>.mp4, so uid 42 gives video/42/<ms>.mp4; the time
        // keeps one user's uploads apart.
        String key = "video/" + CommonAppConfig.getInstance().getUid() + "/" + System.currentTimeMillis() + ".mp4";
        // The title is captured before the upload, so edits made while it runs don't change what
        // is saved.
        VideoHttpUtil.upload(new File(mVideoPath), key, href -> save(title, href));
    }

    private void save(String title, String href) {
        VideoHttpUtil.saveUploadVideoInfo(title, href, mMusic == null ? null : mMusic.getId(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                // The server message shows either way; only code 0 moves on.
                if (code == 0) {
                    // FLAG_ACTIVITY_CLEAR_TOP reuses a MyVideoActivity already in the task and
                    // removes the screens above it; finish() closes this screen even when none was
                    // there.
                    startActivity(new Intent(mContext, MyVideoActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
            }
        });
    }
}
