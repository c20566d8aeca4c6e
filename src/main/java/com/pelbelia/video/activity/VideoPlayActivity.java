/*
 * Plays one video at a time from a list shared through VideoStorge under a key, and moves through
 * it with vertical flings caught in dispatchTouchEvent. Reaching the last item asks the key's
 * VideoScrollDataHelper for the next page and appends it to the same list. It then posts a
 * VideoScrollPageEvent so the list screen can record the page reached. Playback follows the
 * lifecycle: start on resume, pause on pause, stop on destroy.
 */
package com.pelbelia.video.activity;

import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.video.R;
import com.pelbelia.video.bean.VideoBean;
import com.pelbelia.video.custom.QiniuMediaController;
import com.pelbelia.video.event.VideoScrollPageEvent;
import com.pelbelia.video.interfaces.VideoScrollDataHelper;
import com.pelbelia.video.utils.VideoStorge;
import com.pili.pldroid.player.widget.PLVideoView;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

/**
 * 竖屏播放 VideoStorge 里 key 对应的视频列表，从 position 开始；上滑下一个，下滑上一个，
 * 播到最后一个时加载下一页，并告诉列表加载到了第几页
 */
public class VideoPlayActivity extends AbsActivity {
    private PLVideoView mVideoView;
    private TextView mInfoView;
    private GestureDetector mGestureDetector;
    private String mKey;
    /**
     * Obtained from VideoStorge; pages loaded here are appended to this object.
     */
    private List<VideoBean> mList;
    private VideoScrollDataHelper mDataHelper;
    private int mPosition;
    /**
     * The last page already in mList; the next load asks for mPage + 1. Defaults to 1 when the
     * caller gives none.
     */
    private int mPage;
    /**
     * Stops a second loadMore from starting while one runs; onFinish clears it whatever the
     * result.
     */
    private boolean mLoading;

    public static void forward(Context context, int position, String key, int page) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("key", key);
        intent.putExtra("page", page);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void main() {
        mKey = getIntent().getStringExtra("key");
        mPage = getIntent().getIntExtra("page", 1);
        mList = VideoStorge.getInstance().get(mKey);
        mDataHelper = VideoStorge.getInstance().getDataHelper(mKey);
        mVideoView = findViewById(R.id.pl_videoview);
        mInfoView = findViewById(R.id.tv_info);
        mVideoView.setMediaController(new QiniuMediaController(this));
        mVideoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_FIT_PARENT);
        mVideoView.setBufferingIndicator(findViewById(R.id.progress_bar));
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Mostly horizontal flings, and flings without a start event, are not consumed.
                if (e1 == null || Math.abs(velocityY) < Math.abs(velocityX)) {
                    return false;
                }
                // An upward finger gives negative velocityY and steps to the next item; downward
                // steps back.
                int next = mPosition + (velocityY < 0 ? 1 : -1);
                // Flings past either end are consumed but change nothing; the next page becomes
                // reachable only after loadMore has appended it.
                if (next >= 0 && next < mList.size()) {
                    play(next);
                }
                return true;
            }
        });
        play(getIntent().getIntExtra("position", 0));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the detector before the views, so a fling over the player still
        // changes video; super still runs, so the media controller keeps its touches.
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void play(int position) {
        mPosition = position;
        VideoBean bean = mList.get(position);
        setTitle(bean.getTitle());
        showInfo();
        mVideoView.setVideoPath(bean.getHref());
        mVideoView.start();
        // Only landing on the last item starts a load: with 10 items, playing index 9 asks for
        // mPage + 1.
        if (position == mList.size() - 1) {
            loadMore();
        }
    }

    private void showInfo() {
        // The position shows 1-based, so index 0 of 20 reads 1/20.
        mInfoView.setText((mPosition + 1) + "/" + mList.size() + "  播放 " + mList.get(mPosition).getViewNum());
    }

    private void loadMore() {
        if (mDataHelper == null || mLoading) {
            return;
        }
        mLoading = true;
        mDataHelper.loadData(mPage + 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Arrays.toString joins the info strings as "[a, b]", which parses as a JSON array
                // when each entry is one JSON object; a failure code gives null.
                List<VideoBean> list = code == 0 ? JSON.parseArray(Arrays.toString(info), VideoBean.class) : null;
                // An empty page changes nothing, so mPage stays and the next arrival at the last
                // item asks for the same page again.
                if (list != null && !list.isEmpty()) {
                    mList.addAll(list);
                    mPage++;
                    showInfo();
                    // The event carries the key and the new page.
                    EventBus.getDefault().post(new VideoScrollPageEvent(mKey, mPage));
                }
            }

            @Override
            public void onFinish() {
                mLoading = false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
    }
}
