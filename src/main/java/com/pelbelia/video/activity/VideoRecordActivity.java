/*
 * Runs a short-video recording screen on a camera preview, built on a short-video recorder
 * library. main() finds the views, then setCameraSetting() turns intent indices into camera,
 * encoding and record settings, prepares the recorder on the preview, and wires filter swipes and
 * taps. The record button toggles between beginSectionInternal() and endSectionInternal(). These
 * keep mSectionBegan and the wall-clock duration tallies in step with the break points on the
 * section progress bar. Recorder callbacks switch to the UI thread to re-enable the button, mark
 * completion and forward a concatenated or chosen video to the edit screen.
 */
package com.pelbelia.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;
import com.qiniu.pili.droid.shortvideo.PLCameraPreviewListener;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.custom.DrawableRadioButton2;
import com.pelbelia.common.custom.DrawableTextView;
import com.pelbelia.common.dialog.CommonConfirmDialog;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.NotchScreenManagerUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.video.R;
import com.pelbelia.video.adapter.FilterItemAdapter;
import com.pelbelia.video.utils.Config;
import com.pelbelia.video.utils.RecordSettings;
import com.pelbelia.video.utils.ViewOperator;
import com.pelbelia.video.views.ListBottomView;
import com.pelbelia.video.views.SectionProgressBar;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 视频录制
 */

public class VideoRecordActivity extends AbsActivity implements PLRecordStateListener
        , PLCameraPreviewListener, PLVideoSaveListener, View.OnClickListener {
    /**
     * Keys for int extras that index into the RecordSettings arrays in setCameraSetting(). start()
     * puts none of them, so the defaults read there (0, 3, 0, 14) apply when launched through it.
     */
    public static final String PREVIEW_SIZE_RATIO = "PreviewSizeRatio";
    public static final String PREVIEW_SIZE_LEVEL = "PreviewSizeLevel";
    public static final String ENCODING_MODE = "EncodingMode";
    public static final String ENCODING_SIZE_LEVEL = "EncodingSizeLevel";
    public static final String ENCODING_BITRATE_LEVEL = "EncodingBitrateLevel";
    public static final String AUDIO_CHANNEL_NUM = "AudioChannelNum";

    /**
     * Minimum leftward horizontal fling, in pixels, that switches to the next filter; the
     * rightward fling to the previous filter uses a fixed 120 instead.
     */
    private static final int FLING_MIN_DISTANCE = 350;
    /**
     * Used as the recorder's maximum duration, the progress bar's total time, and the
     * videoDuration extra sent to the video chooser.
     */
    private static final int MAX_DURATION = 15* 1000;//15秒

    private GLSurfaceView preview;
    private DrawableTextView mSwitchCameraBtn;
    private DrawableRadioButton2 mSwitchFlashBtn;
    private Button mRecordBtn;
    private View mDecorView;
    private ListBottomView mFilterBottomView;
    private FilterItemAdapter mFilterItemAdapter;
    private SectionProgressBar mSectionProgressBar;
    private GestureDetector mGestureDetector;
    private TextView mSpeedTextView;//当前选中的变速

    private boolean mIsSelectingFilter;
    /**
     * True between a successful beginSection() and the matching endSectionInternal() or
     * onRecordCompleted(); decides what the record button does.
     */
    private boolean mSectionBegan;
    /**
     * Wall-clock start of the open section, taken with System.currentTimeMillis(), so the tallies
     * below measure real time rather than encoded media time.
     */
    private long mSectionBeginTSMs;    //Section的开始录制时间
    private long totalRecordDurationMs = 0;//总共的录制时间
    /**
     * Sum of each section's wall-clock length divided by the speed it was shot at; for example,
     * 4000 ms recorded at speed 2.0 adds 2000.
     */
    double totalVideoDurationMs = 0;//总共的视频时长
    private double mRecordSpeed = 1;   //录制的速度因子，0.25,0.5,1.0,2,4
    private Group mRecordBtns;

    PLShortVideoRecorder mShortVideoRecorder;
    private PLRecordSetting mRecordSetting;
    private PLVideoEncodeSetting mVideoEncodeSetting;


    public static void start(Context context) {
        Intent intent = new Intent(context, VideoRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void main() {
        // Views must be found before the recorder is prepared, because setCameraSetting() passes
        // the preview and configures the progress bar.
        super.main();
        initViews();

        //创建录制对象
        mShortVideoRecorder = new PLShortVideoRecorder();
        mShortVideoRecorder.setRecordStateListener(this);

        //设置参数
        setCameraSetting();
    }

    private void initViews() {
        mDecorView = getWindow().getDecorView();
        preview = (GLSurfaceView) findViewById(R.id.preview);
        mRecordBtn = (Button) findViewById(R.id.record_btn);
        mSwitchCameraBtn = (DrawableTextView) findViewById(R.id.switch_camera_btn);
        mSwitchFlashBtn = (DrawableRadioButton2) findViewById(R.id.flash_light_btn);
        mFilterBottomView = (ListBottomView) findViewById(R.id.filter_select_view);
        mSectionProgressBar = (SectionProgressBar) findViewById(R.id.section_progress_bar);
        mSpeedTextView = (TextView) this.findViewById(R.id.normal_speed_btn);
        mSpeedTextView.setTextColor(ContextCompat.getColor(this, R.color.orange_F76B1C));
        mRecordBtns = (Group) findViewById(R.id.record_btn_group);

        this.findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.filter_btn).setOnClickListener(this);
        findViewById(R.id.btn_upload).setOnClickListener(this);
        mRecordBtn.setOnClickListener(this);
        mSwitchCameraBtn.setOnClickListener(this);
        mSwitchFlashBtn.setOnClickListener(this);

        // On notched screens the back and next buttons are pushed down by the bottom of the notch
        // rectangle so they are not hidden under it.
        if (NotchScreenManagerUtil.getInstance().ismHasNotch()) {
            ViewsUtils.setTopMargin(findViewById(R.id.back_btn), NotchScreenManagerUtil.getInstance().getmRect().bottom);
            ViewsUtils.setTopMargin(findViewById(R.id.next_btn), NotchScreenManagerUtil.getInstance().getmRect().bottom);
        }
        preview.requestLayout();
    }

    /**
     * 设置参数
     */
    private void setCameraSetting() {
        // An index outside its RecordSettings array throws ArrayIndexOutOfBoundsException here,
        // before the recorder is prepared.
        Intent intent = getIntent();
        int index_prs = intent.getIntExtra(PREVIEW_SIZE_RATIO, 0);
        int index_prl = getIntent().getIntExtra(PREVIEW_SIZE_LEVEL, 3);
        int index_em = getIntent().getIntExtra(ENCODING_MODE, 0);
        int index_esl = getIntent().getIntExtra(ENCODING_SIZE_LEVEL, 14);
        getIntent().getIntExtra(ENCODING_BITRATE_LEVEL, 0);
        getIntent().getIntExtra(AUDIO_CHANNEL_NUM, 0);

        //基本的一些设置--------------------------------------------------------
        //PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT 前置摄像头
        PLCameraSetting.CAMERA_FACING_ID facingId = PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        PLCameraSetting mCameraSetting = new PLCameraSetting();
        mCameraSetting.setCameraId(facingId);
        mCameraSetting.setCameraPreviewSizeRatio(RecordSettings.PREVIEW_SIZE_RATIO_ARRAY[index_prs]);
        mCameraSetting.setCameraPreviewSizeLevel(RecordSettings.PREVIEW_SIZE_LEVEL_ARRAY[index_prl]);

        //麦克风
        PLMicrophoneSetting mMicrophoneSetting = new PLMicrophoneSetting();

        //视频编码设置
        mVideoEncodeSetting = new PLVideoEncodeSetting(this);
        L.e("--------------ENCODING_SIZE_LEVEL_ARRAY:"+RecordSettings.ENCODING_SIZE_LEVEL_ARRAY[index_esl]);
        mVideoEncodeSetting.setEncodingSizeLevel(RecordSettings.ENCODING_SIZE_LEVEL_ARRAY[index_esl]);
        mVideoEncodeSetting.setEncodingFps(25);
        // Hardware encoding is on only when the encoding-mode index is 0; audio follows the same
        // rule below.
        mVideoEncodeSetting.setHWCodecEnabled(index_em == 0);

        //音频设置
        PLAudioEncodeSetting mAudioEncodeSetting = new PLAudioEncodeSetting();
        mAudioEncodeSetting.setHWCodecEnabled(index_em == 0);

        //美颜设置
        PLFaceBeautySetting mFaceBeautySetting = new PLFaceBeautySetting(1.0f, 0.5f, 0.5f);
        //录制设置
        mRecordSetting = new PLRecordSetting();
        mRecordSetting.setMaxRecordDuration(MAX_DURATION);//15000
        mRecordSetting.setVideoCacheDir(Config.VIDEO_STORAGE_DIR);//视频缓存目录
        mRecordSetting.setVideoFilepath(Config.RECORD_FILE_PATH);//录制好的视频存储路径

        // Binds the recorder to the preview with every setting; onReady() later enables the record
        // button and tells the user recording can begin.
        mShortVideoRecorder.prepare(preview,
                mCameraSetting, mMicrophoneSetting, mVideoEncodeSetting,
                mAudioEncodeSetting, mFaceBeautySetting, mRecordSetting);
        mShortVideoRecorder.setRecordStateListener(this);
        mShortVideoRecorder.setCameraPreviewListener(this);

        // The progress bar starts with a speed of 1 and a mark at 3000 ms, matching the initial
        // mRecordSpeed; onSpeedClicked() recomputes both.
        mSectionProgressBar.setFirstPointTime(3000);
        mShortVideoRecorder.setRecordSpeed(mRecordSpeed);
        mSectionProgressBar.setProceedingSpeed(mRecordSpeed);

        mSectionProgressBar.setTotalTime(this, mRecordSetting.getMaxRecordDuration());

        initBuiltInFilters();

        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The first event can be null when the gesture's down event was not seen, so such
                // flings are ignored.
                if (e1 == null || e2 == null) {
                    return false;
                }
                // e1 minus e2 is positive when the finger moved left; for example, a drag from
                // x=800 to x=400 gives 400, which is over 350, so the next filter is applied.
                if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE) {
                    mFilterItemAdapter.changeToNextFilter();
                    return true;
                } else if (e1.getX() - e2.getX() < -120) {
                    mFilterItemAdapter.changeToLastFilter();
                    return true;
                }
                return false;
            }
        });

        // Any touch on the preview first closes an open filter panel and restores the record
        // buttons, then goes to the gesture detector. Returning true consumes the down event,
        // which Android requires for the later move and up events to arrive here.
        preview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsSelectingFilter) {
                    ViewOperator.startDisappearAnimY(mFilterBottomView);
                    mFilterBottomView.setVisibility(View.GONE);
                    mRecordBtns.setVisibility(View.VISIBLE);
                    mIsSelectingFilter = false;
                }
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    private void initBuiltInFilters() {
        // Pairs the recorder's built-in filters with display names from a string array, matched by
        // position in the adapter; choosing one applies it by its source name.
        PLBuiltinFilter[] builtinFilters = mShortVideoRecorder.getBuiltinFilterList();
        mFilterItemAdapter = new FilterItemAdapter(this,
                new ArrayList<PLBuiltinFilter>(Arrays.asList(builtinFilters)),
                new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.built_in_filters))));
        mFilterItemAdapter.setOnFilterSelectListener(new FilterItemAdapter.OnFilterSelectListener() {
            @Override
            public void onFilterSelected(String srcName, String name) {
                mShortVideoRecorder.setBuiltinFilter(srcName);
            }
        });

        mFilterBottomView.init(mFilterItemAdapter);
    }

    private void beginSectionInternal() {
        // If the recorder refuses to start a section, the flags and buttons stay unchanged and
        // only a toast is shown, so the next press tries again.
        if (mShortVideoRecorder.beginSection()) {
            mSectionBegan = true;
            mSectionBeginTSMs = System.currentTimeMillis();
            mSectionProgressBar.setCurrentState(SectionProgressBar.State.START);
            updateRecordingBtns(true);
        } else {
            Toast.makeText(VideoRecordActivity.this, "无法开始视频段录制", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateRecordingBtns(boolean isRecording) {
        // Camera switching is blocked while a section records; the button's background shows the
        // recording or start icon.
        mSwitchCameraBtn.setEnabled(!isRecording);
        mRecordBtn.setBackgroundResource(isRecording ? R.mipmap.ic_video_recording : R.mipmap.ic_video_record_start);
    }

    public void onSpeedClicked(View v) {
        // Because && binds tighter than ||, a change is allowed when constant-frame-rate and
        // variable-speed recording are both on, or when nothing has been recorded yet.
        if (mVideoEncodeSetting.IsConstFrameRateEnabled() &&
                mRecordSetting.IsRecordSpeedVariable() ||
                !mSectionProgressBar.isRecorded()) {

            if (mSpeedTextView != null) {
                mSpeedTextView.setTextColor(Color.WHITE);
            }

            TextView speedTextView = (TextView) v;
            speedTextView.setTextColor(ContextCompat.getColor(this, R.color.orange_F76B1C));
            mSpeedTextView = speedTextView;
            // An id that matches none of the five speed buttons leaves mRecordSpeed as it was, but
            // still highlights the view.
            int id = v.getId();
            if (id == R.id.super_slow_speed_btn) {
                mRecordSpeed = 0.25;
            } else if (id == R.id.slow_speed_btn) {
                mRecordSpeed = 0.5;
            } else if (id == R.id.normal_speed_btn) {
                mRecordSpeed = 1.0;
            } else if (id == R.id.fast_speed_btn) {
                mRecordSpeed = 2.0;
            } else if (id == R.id.super_fast_speed_btn) {
                mRecordSpeed = 4.0;
            }

            mShortVideoRecorder.setRecordSpeed(mRecordSpeed);

            // With variable speed and constant frame rate, the cap is fixed at 15000 * 2 / 3 =
            // 10000 ms. Otherwise the cap scales with speed: 0.25 gives 2500 ms with the first
            // mark at 750 ms, and 4.0 gives 40000 ms with it at 12000 ms.
            if (mRecordSetting.IsRecordSpeedVariable() && mVideoEncodeSetting.IsConstFrameRateEnabled()) {
                mSectionProgressBar.setProceedingSpeed(mRecordSpeed);
                mRecordSetting.setMaxRecordDuration(MAX_DURATION * 2 / 3);
                mSectionProgressBar.setFirstPointTime(3 * 1000);
            } else {
                mRecordSetting.setMaxRecordDuration((long) (mRecordSpeed * 10000.0));
                mSectionProgressBar.setFirstPointTime((long) (mRecordSpeed * 3000.0));
            }
            // The progress bar's total is reset from whatever maximum was just stored, so bar and
            // setting stay equal.
            mSectionProgressBar.setTotalTime(this, mRecordSetting.getMaxRecordDuration());
        } else {
            Toast.makeText(this, "变帧率模式下，无法在拍摄中途修改拍摄倍数！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            back();

        } else if (id == R.id.flash_light_btn) {
            onClickSwitchFlash();

        } else if (id == R.id.switch_camera_btn) {
            mShortVideoRecorder.switchCamera();

        } else if (id == R.id.record_btn) {
            // One button both starts and stops sections, depending on mSectionBegan.
            if (mSectionBegan) {
                endSectionInternal();
            } else {
                beginSectionInternal();
            }

        } else if (id == R.id.filter_btn) {
            onClickFilterSelect(findViewById(R.id.filter_btn));

        } else if (id == R.id.btn_upload) {
            clickUpload();
        }
    }


    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Leaving always goes through a confirmation dialog; cancelling does nothing, and confirming
     * finishes the activity.
     */
    private void back() {
        CommonConfirmDialog.showDialog(this, getString(R.string.confirm_to_exit_publish_video), new CommonConfirmDialog.IDialogSelect() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                finish();
            }
        });
    }
    /**
     * Opens the video chooser with request code 0 and the 15000 ms limit; the result comes back in
     * onActivityResult().
     */
    private void clickUpload() {
        Intent intent = new Intent(VideoRecordActivity.this, VideoChooseActivity.class);
        intent.putExtra("videoDuration", MAX_DURATION);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 0 is handled; the chosen path is read from the
        // videoPath extra and sent to the edit screen.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            VideoEdit2Activity.forward(VideoRecordActivity.this,data.getStringExtra("videoPath"));
        }
    }

    public void onClickConcatSections(View v) {
        // Concatenation is refused while a section is open; otherwise this activity is the save
        // listener, so success reaches onSaveVideoSuccess().
        if (mSectionBegan) {
            Toast.makeText(this, "当前正在拍摄，无法拼接！", Toast.LENGTH_SHORT).show();
            return;
        }
        mShortVideoRecorder.concatSections(this);
    }

    /**
     * Measures the section in wall-clock time. For example, 6000 ms at speed 2.0 adds 6000 to
     * totalRecordDurationMs and 3000 to totalVideoDurationMs.
     */
    private void endSectionInternal() {
        long curl = System.currentTimeMillis();
        long dur = curl - mSectionBeginTSMs;
        totalRecordDurationMs += dur;

        //根据拍摄速度设置进度条分割线
        double v = dur / mRecordSpeed;
        totalVideoDurationMs += v;

        // With variable speed, the break point uses speed-adjusted time; otherwise it uses raw
        // wall-clock time.
        if (mRecordSetting.IsRecordSpeedVariable()) {
            mSectionProgressBar.addBreakPointTime((long) totalVideoDurationMs);
        } else {
            mSectionProgressBar.addBreakPointTime(totalRecordDurationMs);
        }
        mSectionProgressBar.setCurrentState(SectionProgressBar.State.PAUSE);

        // The progress bar is paused before the recorder ends the section, and mSectionBegan is
        // cleared last, so the next press begins a new section.
        mShortVideoRecorder.endSection();
        mSectionBegan = false;
    }

    public void onClickFilterSelect(View v) {
        // Hides the record buttons and slides the filter panel in; the next touch on the preview
        // reverses this.
        mRecordBtns.setVisibility(View.INVISIBLE);
        mFilterBottomView.setVisibility(View.VISIBLE);
        ViewOperator.startAppearAnimY(mFilterBottomView);
        mIsSelectingFilter = true;
    }

    public void onClickSwitchFlash() {
        // Without flash support the button is not toggled, so its checked state keeps matching the
        // recorder's flash setting.
        if (!mShortVideoRecorder.isFlashSupport()) {
            ToastUtil.show(getString(R.string.font_camera_not_support));
            return;
        }
        mSwitchFlashBtn.doToggle();
        mShortVideoRecorder.setFlashEnabled(mSwitchFlashBtn.isChecked());
    }

    @Override
    public void onReady() {
        Log.i("test", "-----------onReady()");
        // Posted to the UI thread so the button and toast are changed there.
        runOnUiThread(new Runnable() {
            public void run() {
                mRecordBtn.setEnabled(true);
                Toast.makeText(VideoRecordActivity.this, "可以开始拍摄咯", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onPreviewFrame(byte[] bytes, int i, int i1, int i2, int i3, long l) {
        return false;
    }

    @Override
    public void onError(int code) {
        Log.i("test", "-----------onError()");
    }

    @Override
    public void onDurationTooShort() {
        Log.i("test", "-----------onDurationTooShort()");
    }

    @Override
    public void onRecordStarted() {
        Log.i("test", "-----------onRecordStarted()");
    }

    @Override
    public void onSectionRecording(long l, long l1, int i) {
        Log.i("test", "-----------onSectionRecording()");
    }


    @Override
    public void onRecordStopped() {
        Log.i("test", "-----------onRecordStopped()");
        // Restores the camera-switch button and start icon once the recorder reports it has
        // stopped.
        runOnUiThread(new Runnable() {
            public void run() {
                updateRecordingBtns(false);
            }
        });
    }

    @Override
    public void onSectionIncreased(long incDuration, long totalDuration, int sectionCount) {
        Log.d("test", "incDuration: " + incDuration + "; totalDuration: " + totalDuration);

    }

    @Override
    public void onSectionDecreased(long incDuration, long totalDuration, int sectionCount) {
        Log.i("test", "-----------onSectionDecreased()");
        // Drops the last progress-bar break point so the bar matches the recorder's reduced
        // section list.
        mSectionProgressBar.removeLastBreakPoint();
    }

    @Override
    public void onRecordCompleted() {
        Log.i("test", "-----------onRecordCompleted()");
        // Reached when the maximum duration is hit. The flag is cleared without calling
        // endSectionInternal(), so the tallies miss this last section, and the final break point
        // is placed at the maximum duration.
        runOnUiThread(new Runnable() {
            public void run() {
                mSectionBegan = false;
                mSectionProgressBar.addBreakPointTime(mRecordSetting.getMaxRecordDuration());
                mSectionProgressBar.setCurrentState(SectionProgressBar.State.PAUSE);
                Toast.makeText(VideoRecordActivity.this, "已达到拍摄总时长", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onSaveVideoSuccess(String s) {
        L.e("---onSaveVideoSuccess:"+s);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Forwards the fixed record path set through setVideoFilepath(), not the path
                // argument, to the edit screen.
                VideoEdit2Activity.forward(VideoRecordActivity.this,Config.RECORD_FILE_PATH);
            }
        });
    }

    @Override
    public void onSaveVideoFailed(int i) {

    }

    @Override
    public void onSaveVideoCanceled() {

    }

    @Override
    public void onProgressUpdate(float v) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips resuming if main() has not created the recorder yet.
        if (mShortVideoRecorder != null) {
            mShortVideoRecorder.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An open section is closed first so its wall-clock length stops counting while the screen
        // is not in the foreground.
        if (mSectionBegan) {
            endSectionInternal();
        }

        if (mShortVideoRecorder != null) {
            mShortVideoRecorder.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShortVideoRecorder != null) {
            // Releases the recorder's camera and encoder resources when the activity is destroyed.
            mShortVideoRecorder.destroy();
        }
    }
}
