package com.pelbelia.main.activity;

import android.widget.TextView;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.main.R;
import com.pelbelia.video.activity.VideoRecordActivity;

/**
 * 我的作品：拍摄视频的入口
 */
public class MyVideoActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_action;
    }

    @Override
    protected void main() {
        setTitle("我的作品");
        TextView record = findViewById(R.id.btn_action);
        record.setText("拍摄视频");
        record.setOnClickListener(v -> VideoRecordActivity.start(this));
    }
}
