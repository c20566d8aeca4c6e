package com.pelbelia.video.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.video.R;
import com.pelbelia.video.model.AudioFile;

/**
 * 编辑视频：显示要发布的视频，选择背景音乐
 */
public class VideoEdit2Activity extends AbsActivity {
    private TextView mContent;
    private String mVideoPath;

    public static void forward(Context context, String videoPath) {
        context.startActivity(new Intent(context, VideoEdit2Activity.class).putExtra("videoPath", videoPath));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_action;
    }

    @Override
    protected void main() {
        setTitle("编辑视频");
        mVideoPath = getIntent().getStringExtra("videoPath");
        mContent = findViewById(R.id.tv_content);
        mContent.setText("视频：" + mVideoPath);
        TextView music = findViewById(R.id.btn_action);
        music.setText("选择音乐");
        music.setOnClickListener(v -> startActivityForResult(new Intent(this, ChooseMusic2Activity.class), 0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            AudioFile music = (AudioFile) data.getSerializableExtra("selectedMusicFile");
            mContent.setText("视频：" + mVideoPath + "\n音乐：" + music.getTitle() + " - " + music.getAuthor()
                    + "（" + data.getIntExtra("startTime", 0) + "-" + data.getIntExtra("endTime", 0) + "秒）\n"
                    + music.getLocalPath());
        }
    }
}
