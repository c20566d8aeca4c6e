/*
 * Lists the device's videos no longer than the caller's limit, newest first, and returns the
 * tapped one's file path. The list fills only once read-storage permission is held, either at
 * start or after the permission dialog grants it. mPaths and the adapter are filled in step, so a
 * row's position indexes its path.
 */
package com.pelbelia.video.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 导入本地视频：列出手机里不超过 videoDuration 毫秒的视频，选中一个以 "videoPath" 返回
 */
public class VideoChooseActivity extends AbsActivity {
    /**
     * Parallel to mAdapter's rows: entry i is the file path of row i.
     */
    private final List<String> mPaths = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_choose;
    }

    @Override
    protected void main() {
        setTitle("选择视频");
        ListView listView = findViewById(R.id.video_list);
        // The empty view stays when permission is refused or no video matches.
        listView.setEmptyView(findViewById(R.id.tv_content));
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("videoPath", mPaths.get(position)));
            finish();
        });
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        } else {
            // Request code 0; onRequestPermissionsResult does not check it, since this is the only
            // request made here.
            ActivityCompat.requestPermissions(this, new String[]{permission}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A refused or cancelled request loads nothing, leaving the empty view showing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        }
    }

    private void loadVideos() {
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION};
        // Without the extra, Integer.MAX_VALUE lets every video through; the limit is compared in
        // milliseconds.
        String maxDuration = String.valueOf(getIntent().getIntExtra("videoDuration", Integer.MAX_VALUE));
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Video.Media.DURATION + "<=?", new String[]{maxDuration},
                MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            // query may return null, which the loop treats as no rows; try-with-resources closes a
            // non-null cursor either way.
            while (cursor != null && cursor.moveToNext()) {
                mPaths.add(cursor.getString(0));
                // Indexes follow the columns array: 0 is the path, 1 the display name, 2 the
                // duration in milliseconds shown in whole seconds, so 65432 ms shows as 65秒.
                mAdapter.add(cursor.getString(1) + "  " + cursor.getLong(2) / 1000 + "秒");
            }
        }
    }
}
